#!/usr/bin/env bash
# Prepares the Android parts that Maven cannot handle itself (called by pom.xml in generate-sources):
#  - unpacks each AAR that copy-dependencies put in <build>/deps: classes.jar into <build>/classes (the test-only
#    androidx.test ones into <build>/aar-test), res/ beside it for aapt;
#  - unpacks the pull-to-refresh apklib: its src/ is compiled with the app, its res/ goes to aapt;
#  - runs Debian's aapt on src/main/res: R.java for the app and each library package, and <build>/resources.ap_,
#    the resource table that Robolectric loads (see <build>/test-classes/com/android/tools/test_config.properties).
set -euo pipefail
B=$1; FRAMEWORK=$2
ROOT=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$B/classes" "$B/aar-res" "$B/aar-test" "$B/generated-sources/r" "$B/generated-sources/ptr" "$B/test-classes/com/android/tools"
resdirs=(); pkgs=()
for aar in "$B"/deps/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  case "$name" in
    androidx.test*|androidx.test.*) unzip -qo "$aar" classes.jar -d "$B/aar-test/$name"; continue;;
  esac
  stamp="$B/aar-res/$name.done"
  if [ ! -e "$stamp" ]; then
    rm -rf "$B/aar-res/$name"; mkdir -p "$B/aar-res/$name"
    (cd "$B/aar-res/$name" && unzip -qo "$aar" 'classes.jar' 'res/*' AndroidManifest.xml 2>/dev/null || true)
    [ -f "$B/aar-res/$name/classes.jar" ] && (cd "$B/classes" && unzip -qo "$B/aar-res/$name/classes.jar" -x 'META-INF/*' || true)
    touch "$stamp"
  fi
  if [ -d "$B/aar-res/$name/res" ] && [ -n "$(ls -A "$B/aar-res/$name/res")" ]; then
    resdirs+=(-S "$B/aar-res/$name/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/aar-res/$name/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
# the only test AAR that surefire puts on the class path
for j in "$B"/aar-test/androidx.test.monitor-*/classes.jar; do [ -e "$j" ] && cp -f "$j" "$B/aar-test/classes.jar"; done
for apklib in "$B"/deps/*.apklib; do
  [ -e "$apklib" ] || continue
  if [ ! -d "$B/ptr/res" ]; then
    mkdir -p "$B/ptr" && (cd "$B/ptr" && unzip -qo "$apklib")
    cp -r "$B/ptr/src/." "$B/generated-sources/ptr/"
  fi
  resdirs+=(-S "$B/ptr/res"); pkgs+=(com.handmark.pulltorefresh.library)
done
extra=$(IFS=:; echo "${pkgs[*]:-}")
mkdir -p "$ROOT/src/main/assets"
aapt package -f -m --auto-add-overlay -J "$B/generated-sources/r" -M "$ROOT/src/main/AndroidManifest.xml" \
  -S "$ROOT/src/main/res" "${resdirs[@]}" ${extra:+--extra-packages "$extra"} -A "$ROOT/src/main/assets" \
  -I "$FRAMEWORK" -F "$B/resources.ap_" --min-sdk-version 14 --target-sdk-version 34 >/dev/null
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$B/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=cn.galvizo.newer
PROPS
