#!/bin/bash
# Makes R.java (non-constant ids) for the module, the extra packages its files import and each AAR's package,
# and the binary resource package that Robolectric reads (test_config.properties), with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
T=${AAPT_OUT:-target}   # another folder to try resources without touching target/
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools $T/assets
RES=(-S src/main/res)
PKGS=com.jd.lib.search.core:com.weltetia.common:com.jd.taronative
for d in target/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # old aapt reads ids declared as <item type="id">, not as <id>
    grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name="\([^"]*\)"[^/]*\/>/<item type="id" name="\1"\/>/g'
    RES+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$p"
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml "${RES[@]}" -I $FRAMEWORK \
  -J $T/generated-sources/r --extra-packages "$PKGS" \
  -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$T/assets
android_custom_package=com.jd.lib.search
P
