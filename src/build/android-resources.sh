#!/usr/bin/env bash
# Run by exec-maven-plugin at generate-sources (see pom.xml). Needs: aapt, android-framework-res, unzip (Debian).
#  1. explodes the AARs that maven-dependency-plugin copied to target/aar-files/{main,test}
#  2. unzips their classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
#  3. runs aapt over src/main/res + every main AAR's res/ and writes
#       target/generated-sources/r/**/R.java  for the app package and each library package whose code reads its R
#       target/android/resources.ap_          binary resources + manifest, read by Robolectric (test_config)
set -euo pipefail
BASEDIR=$1
OUT=$2
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "ERROR: $tool missing: run src/build/install-build-deps.sh" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "ERROR: $FRAMEWORK_RES missing: run src/build/install-build-deps.sh" >&2; exit 1; }

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

explode() { # $1 = main|test   $2 = class output dir
  mkdir -p "$2"
  for aar in "$OUT/aar-files/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$OUT/aar/$1/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
}
rm -rf "$OUT/aar"
explode main "$OUT/classes"
explode test "$OUT/test-classes"

# library packages whose classes reference <package>/R$<type> (appcompat, compat, recyclerview, drawee, ...)
referenced=$(for jar in "$OUT"/aar/main/*/classes.jar; do unzip -p "$jar"; done \
  | { grep -aoE '[A-Za-z0-9_/]+/R\$[a-z]+' || true; } | sed 's|/R\$.*||; s|/|.|g' | sort -u)
app_package=$(manifest_package "$MANIFEST")
res_args=(-S "$BASEDIR/src/main/res")   # first -S wins on conflicts: app res before library res
packages=()
assets=$OUT/android/assets
rm -rf "$assets"; mkdir -p "$assets" "$OUT/generated-sources/r"
for dir in "$OUT"/aar/main/*; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$assets/"; fi
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  if [ "$pkg" != "$app_package" ] && grep -qxF "$pkg" <<<"$referenced"; then packages+=("$pkg"); fi
done
if [ -d "$BASEDIR/src/main/assets" ]; then cp -r "$BASEDIR/src/main/assets/." "$assets/"; fi
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" -A "$assets" \
  --extra-packages "$extra" \
  -J "$OUT/generated-sources/r" -F "$OUT/android/resources.ap_"
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs; R.java for $app_package:$extra"
# the tree holds its own com/melverio/talkshare/Manifest.java for the permissions the manifest declares
rm -f "$OUT/generated-sources/r/${app_package//.//}/Manifest.java"
