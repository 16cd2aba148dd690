#!/bin/sh
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has
# copied every AAR dependency to target/aars/<artifactId>.aar. It
#  1. unzips each AAR and extracts its classes.jar (and libs/*.jar) into target/classes,
#     so AAR classes are on the compile and the test classpath;
#  2. compiles app res + every AAR's res with Debian's aapt into target/resources.ap_
#     (the resource apk Robolectric loads; assets included) and writes R.java for the
#     app package and for every library package into target/generated-sources/r.
set -eu
cd "$(dirname "$0")"
T=$PWD/target
mkdir -p "$T/classes" "$T/generated-sources/r"
RES=""; PKGS=""
for aar in "$T"/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$aar")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$T/classes" && jar xf "$j")
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt (v1) does not know the aapt2-era <id name="x"/> tag: rewrite it as <item type="id" .../>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    RES="$RES -S $d/res"
    PKGS="$PKGS${PKGS:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
rm -rf "$T/classes/META-INF"
exec aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  ${PKGS:+--extra-packages "$PKGS"} \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
