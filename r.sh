#!/bin/sh
# Builds R and the resource apk with Debian's aapt from src/main/res and each AAR's res,
# unpacks each AAR's classes onto the class path and tells Robolectric where the resources are.
set -e
F=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $F ] || { apt-get update -q && apt-get install -yq aapt android-framework-res; }
cd target
mkdir -p x r classes/com/android/tools
S= P=
for a in aar/*.aar; do
  d=x/$(basename $a .aar)
  rm -rf $d && unzip -q $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  [ -n "$(ls $d/res 2>/dev/null)" ] || continue
  sed -i 's/<id name=/<item type="id" name=/' $d/res/values*/*.xml
  S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -I $F -J r -F app.apk --extra-packages ${P#:}
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=no.nyhetsvarsel.sandeavis\n' \
  $PWD/../src/main/AndroidManifest.xml $PWD/app.apk > classes/com/android/tools/test_config.properties
