#!/usr/bin/env bash
# Android resource + AAR step, run by Maven (exec-maven-plugin) in generate-sources.
#
# Input:  target/aar/main.cp, target/aar/test.cp  (AAR paths, written by maven-dependency-plugin)
#         src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
# Output: target/classes/       <- classes.jar of every compile/runtime AAR (so kotlinc/javac/surefire see them)
#         target/test-classes/  <- classes.jar of test-only AARs (e.g. androidx.test:monitor from Robolectric)
#         target/generated-sources/r/**/R.java   (app package + each library package, same ids)
#         target/resources.ap_  (binary resources + manifest, built by aapt v1 against framework-res.apk)
#         target/test-classes/com/android/tools/test_config.properties  (tells Robolectric where they are)
set -euo pipefail

FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=$PWD/target
MANIFEST=$PWD/src/main/AndroidManifest.xml
AAR=$T/aar
GEN=$T/generated-sources/r

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

# unpack AAR $2 into $AAR/<n>-<name>; its classes go to directory $3
unpack() {
  local dir="$AAR/$1-$(basename "$2" .aar)"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$2" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$3"
  done
  # a jar's module-info would turn the classes directory into a module; MANIFEST.MF is noise
  rm -rf "$3/module-info.class" "$3/META-INF/versions" "$3/META-INF/MANIFEST.MF"
}

mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
rm -rf "$GEN" && mkdir -p "$GEN"

IFS=: read -r -a MAIN < <(cat "$AAR/main.cp"; echo)
IFS=: read -r -a TEST < <(cat "$AAR/test.cp"; echo)

# the "medium" font is a copy of a font this machine has (fonts-dejavu-core)
FONT_RES=$T/font-res
mkdir -p "$FONT_RES/font" && cp "${MEDIUM_FONT:-/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf}" "$FONT_RES/font/medium.ttf"

RES_ARGS=(-S "$PWD/src/main/res" -S "$FONT_RES")   # first -S wins on duplicates: app, then libraries in dependency order
LIBS=()
n=0
for f in "${MAIN[@]}"; do
  [ -n "$f" ] || continue
  n=$((n + 1)); unpack "$(printf %02d $n)" "$f" "$T/classes"
  dir="$AAR/$(printf %02d $n)-$(basename "$f" .aar)"
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  # a library whose R.txt is non-empty reads its own <package>.R at runtime
  [ -s "$dir/R.txt" ] && LIBS+=("$dir")
done
for f in "${TEST[@]}"; do
  [ -n "$f" ] || continue
  case ":$(cat "$AAR/main.cp"):" in *":$f:"*) continue ;; esac
  n=$((n + 1)); unpack "$(printf %02d $n)" "$f" "$T/test-classes"
done

ASSETS_ARGS=()
[ -d src/main/assets ] && ASSETS_ARGS=(-A "$PWD/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSETS_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" -F "$T/resources.ap_" --output-text-symbols "$AAR"

# Library R classes: the symbols of the library's own R.txt, with the ids aapt gave them ($AAR/R.txt).
# (aapt --extra-packages would copy the whole app R into every package: ~27k lines each.)
for lib in "${LIBS[@]}"; do
  pkg=$(manifest_package "$lib/AndroidManifest.xml")
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    ($2 " " $3) in val { body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[$2 " " $3] ";\n" }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
      print "}"
    }' "$AAR/R.txt" "$lib/R.txt" > "$GEN/${pkg//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$(manifest_package "$MANIFEST")
EOF
echo "android-res.sh: $n AARs, R for $(manifest_package "$MANIFEST") + ${#LIBS[@]} library packages"
