#!/bin/sh
# Android resources and AAR classes for a plain Maven build (no Android SDK, no Gradle).
# Run by exec-maven-plugin in the generate-sources phase, from the project's base directory,
# after maven-dependency-plugin has copied every AAR dependency to target/aars/.
#  1. unpacks each AAR to target/aars/<groupId>.<artifactId>-<version>/ and puts the contents
#     of its classes.jar (and libs/*.jar) into target/classes, where javac and surefire see them;
#  2. runs Debian's aapt over the app's res/ plus every AAR's res/, writing R.java for the app
#     and, with the same ids, for every AAR package that has resources (--extra-packages)
#     into target/generated-sources/r, and the compiled resources, binary manifest and
#     src/main/assets into target/resources.ap_, which Robolectric reads
#     (src/test/resources/com/android/tools/test_config.properties points to it).
# Needs: apt-get install -y aapt android-framework-res unzip
set -eu
T=target
GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "android-res.sh: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2
  exit 1
}
rm -rf "$GEN"
mkdir -p "$T/classes" "$GEN"

RES_ARGS=""
RES_SUMS=""
PKGS=""
for aar in "$T"/aars/*.aar; do
  [ -f "$aar" ] || continue
  d="${aar%.aar}"
  rm -rf "$d"
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # An AndroidX 1.0.0 AAR beside its support 28.0.0 twin has a byte-identical res/; aapt
    # rejects the second copy of every enum attr, so a res/ identical to one already added is
    # left out. Its package still gets an R class (aapt writes every resource into every R).
    sum=$(cd "$d/res" && find . -type f | LC_ALL=C sort | xargs md5sum | md5sum | cut -c1-32)
    case " $RES_SUMS " in
      *" $sum "*) ;;
      *) RES_SUMS="$RES_SUMS $sum"; RES_ARGS="$RES_ARGS -S $d/res" ;;
    esac
  fi
  if [ -s "$d/R.txt" ]; then # the AAR's code uses its own R class
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    case ":$PKGS:" in *":$p:"*) ;; *) PKGS="$PKGS:$p" ;; esac
  fi
done

ASSETS=""
if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi

# The first -S wins for a resource defined twice: the app's own res/ comes first.
# shellcheck disable=SC2086 # RES_ARGS and ASSETS are lists of words on purpose
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res $RES_ARGS \
  -I "$FRAMEWORK" $ASSETS \
  -J "$GEN" \
  -F "$T/resources.ap_" \
  --extra-packages "${PKGS#:}"

# A class the app already ships in src/main/java (e.g. a checked-in Manifest.java, which aapt
# writes when the manifest declares a <permission>) wins over aapt's copy.
for f in $(cd "$GEN" && find . -name '*.java'); do
  if [ -f "src/main/java/$f" ]; then rm "$GEN/$f"; fi
done
