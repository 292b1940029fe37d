#!/bin/bash
# Run by the build (pom.xml, process-classes): arouter-compiler makes ARouter's route table from the @Route
# classes, Java and Kotlin alike, read by name from target/classes, into one module ("app").
# usage: tools/routes.sh COMPILE_CLASSPATH PROCESSOR_CLASSPATH
set -e
T=target
grep -rlE --include=*.java --include=*.kt '@Route\(' $T/src-java | while read -r f; do
  pkg=$(grep -m1 -E '^package ' "$f" | sed -E 's/package +//; s/[; ].*//')
  grep -A6 '@Route(' "$f" | grep -oE '(class|object|interface) +[A-Za-z0-9_]+' | head -1 | awk '{print $2}' | sed "s/^/$pkg./"
done | sort -u > $T/route-classes.txt
[ -s $T/route-classes.txt ] || exit 0
mkdir -p $T/generated-sources/routes $T/routes-stub
JAVAC="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}/bin/javac"
"$JAVAC" -nowarn -d $T/routes-stub stubs/routes/android/support/v4/app/Fragment.java
"$JAVAC" -nowarn -implicit:none -processorpath "$2" -cp "$1:$T/routes-stub" -d $T/classes -s $T/generated-sources/routes -AAROUTER_MODULE_NAME=app \
  $(cat $T/route-classes.txt)
