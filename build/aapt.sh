#!/bin/sh
# Unpacks each AAR of target/cp into target/classes and builds R and target/res.ap_ with aapt.
set -e
rm -rf target/aar target/r && mkdir -p target/aar target/r target/classes
cp=$(cat target/cp); res=""; pkgs=""
for a in $(echo "$cp" | tr ':' '\n' | grep '\.aar$'); do
  d=target/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d target/classes -x "META-INF/*"; fi
  done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g; s#</id>#</item>#g' {} +
    res="$res -S $d/res"
  fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt p -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/res.ap_
javac -nowarn -cp "target/classes:$cp" -d target/classes $(find target/r -name '*.java')
