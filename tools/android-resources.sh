#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources):
# unpacks the AARs' classes onto the class path, runs aapt once for R, the resource apk
# and Robolectric's test_config.properties.
# Usage: android-resources.sh <target dir> <aapt> <framework-res.apk>
set -euo pipefail
TARGET=$1
AAPT=$2
FRAMEWORK=$3
BASE=$(pwd)
for tool in unzip "$AAPT"; do
  command -v "$tool" >/dev/null || { echo "missing $tool: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

# explode <main|test> <classes dir>
explode() {
  local kind=$1 out=$2
  mkdir -p "$out"
  for aar in "$TARGET/aar/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    local dir="$TARGET/aar/exploded/$kind/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    rm -f "$out/META-INF/MANIFEST.MF"
  done
}
explode main "$TARGET/classes"
explode test "$TARGET/test-classes"

RES=(-S "$BASE/src/main/res")
PACKAGES=com.selvenor
for dir in "$TARGET"/aar/exploded/main/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES+=(-S "${dir%/}/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    case ":$PACKAGES:" in *":$pkg:"*) ;; *) PACKAGES="$PACKAGES:$pkg" ;; esac
  fi
done

GEN="$TARGET/generated-sources/r"
rm -rf "$GEN" && mkdir -p "$GEN"
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$PACKAGES" -F "$TARGET/resources.ap_"
# the hand-kept com.garvaza.www.Manifest stays
find "$GEN" -name Manifest.java -delete

CONFIG="$TARGET/generated-test-resources/robolectric/com/android/tools"
mkdir -p "$CONFIG"
cat > "$CONFIG/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=com.garvaza.www
PROPS
