/*
 * Stand-in for DevUtils' dev.utils.common.ClassUtils, which is not served: only newInstance.
 */
package dev.utils.common

object ClassUtils {
    /** An instance made through the no-argument constructor, or null when that fails. */
    fun newInstance(clazz: Class<*>?): Any? = try {
        clazz?.getDeclaredConstructor()?.newInstance()
    } catch (_: Throwable) {
        null
    }
}
