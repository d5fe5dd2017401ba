#!/bin/bash
# Unpacks the AARs copied to target/aar: their classes go to target/classes, their res/ and the
# app's go through Debian's aapt once, which writes R and the resource package Robolectric loads.
set -e
T=target
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/generated-test-resources/com/android/tools
pkgs=; res=
for a in $T/aar/*.aar; do
  d=$T/aar-x/$(basename $a .aar)
  rm -rf $d && unzip -qo $a -d $d
  if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $T/classes; fi
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  pkgs="$pkgs${pkgs:+:}$p"
done
aapt package -f -m --auto-add-overlay --extra-packages $pkgs -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=statusapp.statusphotomaker
PROPS
