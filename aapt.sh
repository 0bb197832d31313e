#!/bin/bash
# Unpacks the AARs (classes into target/classes, res into target/aar-res/NAME) and runs Debian's aapt:
# it makes com.obvalin.hexuezaixian.R and the libraries' R classes, and the resource apk Robolectric reads.
set -e
cd "$(dirname "$0")"
T=target; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/aar-res
RES=""; PKGS=""
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar-res/$n; rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && unzip -qo "$OLDPWD/$a" classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true)
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "../aar-res/$n/classes.jar" -x 'META-INF/*')
  if [ -d "$d/res" ]; then find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +; RES="$RES -S $d/res"; fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2); PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay --extra-packages "${PKGS#:}" -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $RES -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.obvalin.hexuezaixian\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
