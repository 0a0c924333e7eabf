#!/usr/bin/env bash
# Android resource/AAR preparation for a Maven-only build.
#  - explodes every AAR that maven-dependency-plugin copied to target/aar-files
#  - unzips each AAR's classes.jar (+ libs/*.jar) into target/classes so javac/kotlinc see them
#  - runs Debian's aapt (aapt1) over app res + every AAR res dir, generating R.java for the app
#    and for every library package (--extra-packages), plus the resource APK
#  - writes com/android/tools/test_config.properties for Robolectric
# usage: prepare-android.sh <project.basedir> <app package>
set -euo pipefail
BASE=$1; PKG=$2
T=$BASE/target
AARS=$T/aar-files
EXP=$T/aars
CLS=$T/classes
GEN=$T/generated-sources/r
TRES=$T/generated-test-resources
APK=$T/resources.ap_
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res
fi

rm -rf "$EXP" "$GEN"
mkdir -p "$EXP" "$CLS" "$GEN" "$TRES/com/android/tools"

RES_ARGS=()
PKGS=()
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  d=$EXP/$name
  mkdir -p "$d"
  unzip -qq -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    unzip -qq -o "$d/classes.jar" -d "$CLS"
  fi
  if [ -d "$d/libs" ]; then
    for j in "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$CLS"
    done
  fi
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  # a library needs its own R class if it has resources (R.txt non-empty)
  if [ -n "$p" ] && [ -s "$d/R.txt" ]; then
    PKGS+=("$p")
  fi
done

# test-scope AARs (e.g. androidx.test:monitor pulled in by robolectric): classes only, onto the test classpath
mkdir -p "$T/test-classes"
for aar in "$T"/aar-files-test/*.aar; do
  [ -f "$aar" ] || continue
  [ -f "$AARS/$(basename "$aar")" ] && continue
  tmp=$(mktemp -d)
  unzip -qq -o "$aar" classes.jar -d "$tmp" 2>/dev/null || true
  [ -f "$tmp/classes.jar" ] && unzip -qq -o "$tmp/classes.jar" -d "$T/test-classes"
  rm -rf "$tmp"
done

# aapt1 cannot take aapt2-era AAR resources as they are: rewrite them (see FixAarRes.java)
aapt dump resources "$FRAMEWORK" 2>/dev/null | grep -oE 'spec resource 0x[0-9a-f]+ android:attr/[A-Za-z0-9_]+' \
  | sed 's/.*android:attr\///' | sort -u > "$T/framework-attrs.txt"
FW_API=$(aapt dump badging "$FRAMEWORK" 2>/dev/null | sed -n "s/^sdkVersion:'\([0-9]*\)'/\1/p")
java "$(dirname "$0")/FixAarRes.java" "$EXP" "${FW_API:-29}" "$T/framework-attrs.txt"

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -v "^${PKG}\$" | paste -sd: -)

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$APK"
set +x

cat > "$TRES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$PKG
PROPS
echo "prepare-android: $(ls "$AARS"/*.aar | wc -l) AARs, ${#RES_ARGS[@]} res args, R packages: $EXTRA"
