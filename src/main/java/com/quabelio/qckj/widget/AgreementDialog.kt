package com.quabelio.qckj.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.common.ext.RouterUtil
import com.quabelio.qckj.R

/**
 * Asks for consent to the user agreement and privacy policy, whose names link to their pages.
 * Neither back nor a touch outside dismisses it.
 */
class AgreementDialog(private val context: Context) {
    private var onAgree: ((Boolean) -> Unit)? = null
    private lateinit var dialog: AlertDialog

    fun builder(): AgreementDialog {
        val text = SpannableString(context.getString(R.string.agreement_content))
        link(text, R.string.user_agreement, 2)
        link(text, R.string.privacy_policy, 3)
        val content = TextView(context).apply {
            setText(text)
            movementMethod = LinkMovementMethod.getInstance()
            setPadding(60, 30, 60, 0)
        }
        // The buttons read the listener when clicked, so one set after show() still gets the answer.
        dialog = AlertDialog.Builder(context)
            .setTitle(R.string.agreement_title)
            .setView(content)
            .setCancelable(false)
            .setPositiveButton(R.string.agree) { _, _ -> onAgree?.invoke(true) }
            .setNegativeButton(R.string.disagree) { _, _ -> onAgree?.invoke(false) }
            .create()
        return this
    }

    private fun link(text: SpannableString, name: Int, type: Int) {
        val label = context.getString(name)
        val start = text.indexOf(label)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = RouterUtil.skipProtocol(context, type)
        }, start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun show() = dialog.show()

    fun setOnAgreeListener(listener: (Boolean) -> Unit) {
        onAgree = listener
    }
}
