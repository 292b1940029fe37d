#!/bin/bash
# Run by the build (pom.xml, generate-sources): unpacks the AAR dependencies that maven-dependency-plugin
# copied to target/aars (classes into target/classes, test-only ones into target/test-classes, res into
# target/aar-res), then runs Debian's aapt to make every R class and the resources apk for Robolectric.
set -e
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-x $T/aar-res $T/classes $T/test-classes $T/generated-sources/r $T/test-classes/com/android/tools
unpack() { # aar, classes dir
  local n d; n=$(basename "$1" .aar); d=$T/aar-x/$n
  if [ ! -f "$d/.done3" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$d/classes-x" -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class'  # keeps *.kotlin_module
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      rm -rf $T/aar-res/$n; cp -r "$d/res" $T/aar-res/$n
      rm -rf $T/aar-res/$n/values-v31  # API 31 attrs (core-splashscreen) that aapt 29 lacks
      # aapt is API 29: three rewrites for newer AndroidX res
      find $T/aar-res/$n -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#android:lStar#android_lStar#g' {} +  # android_lStar: src/main/res/values/attrs.xml
    fi
    touch "$d/.done3"
  fi
  # target/classes is emptied each build (no stale project classes), so the AAR classes go in again
  [ -d "$d/classes-x" ] && cp -a "$d/classes-x/." "$2/"
  return 0
}
# React Native: Maven Central serves only 0.20; the npm registry's react-native package carries its AAR
RN=0.64.4
RNAAR=$T/rn/package/android/com/facebook/react/react-native/$RN/react-native-$RN.aar
if [ ! -f $RNAAR ]; then
  mkdir -p $T/rn && (cd $T/rn && npm pack -q react-native@$RN >/dev/null && tar xzf react-native-$RN.tgz ${RNAAR#$T/rn/})
fi
cp $RNAAR $T/aars/
for a in $T/aars/*.aar; do [ -f "$a" ] && unpack "$a" $T/classes; done
for a in $T/aars-test/*.aar; do
  [ -f "$a" ] && [ ! -f "$T/aars/$(basename "$a")" ] && unpack "$a" $T/test-classes
done

# packages whose R the code uses (less those whose R.java is committed), and each AAR's package
committed=$(cd src/main/java && find . -name R.java | sed -e 's#^\./##' -e 's#/R.java$##' -e 's#/#.#g')
pkgs=$( {
  for n in $(ls $T/aars $T/aars-test | grep '\.aar$' | sort -u); do
    d=$T/aar-x/${n%.aar}
    [ -d "$d/res" ] && grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2
  done
  grep -rhE '^import +[a-zA-Z0-9_.]+\.R2?;?\s*$' $T/src-java $T/stubs-java 2>/dev/null | sed -E 's/import +//; s/\.R2?;?\s*$//'
  grep -rhoE '\b([a-z][a-zA-Z0-9_]*\.)+R\.(id|layout|string|drawable|color|dimen|style|styleable|attr|mipmap|array|anim|raw|xml|integer|bool|menu|font)\b' $T/src-java $T/stubs-java 2>/dev/null \
    | sed -E 's/\.R\.[a-z]+$//'
  # files that use their own package's R
  grep -rlE '(^|[^.a-zA-Z0-9_])R\.(id|layout|string|drawable|color|dimen|style|styleable|attr|mipmap|array|anim|raw|xml|integer|bool|menu|font)\b' $T/src-java $T/stubs-java 2>/dev/null \
    | xargs -r grep -LE '^import +[a-zA-Z0-9_.]+\.R;?\s*$' | xargs -r grep -hm1 -E '^package ' | sed -E 's/package +//; s/;.*//'
} | grep -E '^[a-z][a-zA-Z0-9_]*(\.[a-zA-Z0-9_]+)+$' | grep -vxF "$committed" | grep -vx 'com.renmelio.water' | grep -vx 'android' | sort -u | paste -sd: )

res=(-S src/main/res)
for n in $(ls $T/aars $T/aars-test | grep '\.aar$' | sort -u); do
  r=$T/aar-res/${n%.aar}; [ -d "$r" ] && res+=(-S "$r")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -0 tflite -M src/main/AndroidManifest.xml -I $FW "${res[@]}" "${assets[@]}" \
  -F $T/resources.apk -J $T/generated-sources/r --extra-packages "$pkgs"
echo "android_resource_apk=$(pwd)/$T/resources.apk" > $T/test-classes/com/android/tools/test_config.properties

