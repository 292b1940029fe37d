#!/bin/bash
# Compile check for one helper: copies the tree to /tmp/check-TAG and compiles there (offline).
# usage: bash tools/check.sh TAG [EXTRA_EXCLUDE_PATTERN | +LEFT_OUT_LINE_TO_COMPILE ...]
tag=${1:?tag}; shift
dst=/tmp/check-$tag
mkdir -p $dst
rsync -a --delete --exclude target --exclude .git /work/main/ $dst/
for p in "$@"; do
  case "$p" in
    +*) grep -vxF "${p#+}" $dst/left-out.txt > $dst/left-out.tmp; mv $dst/left-out.tmp $dst/left-out.txt ;;  # +LINE: compile a left-out line
    *) echo "$p" >> $dst/left-out.txt ;;
  esac
done
cd $dst
mvn -o -B process-classes > build.log 2>&1
rc=$?
grep -E '^\[ERROR\] /' build.log | sed -e "s#$dst/target/src-java/##" -e "s#$dst/target/stubs-java/#stubs/java/#" -e "s#$dst/##" | sort -u > errors.txt
echo "rc=$rc; $(wc -l < errors.txt) error lines (all in $dst/errors.txt, log in $dst/build.log)"
if grep -q 'kotlin-maven-plugin.*compile' build.log && grep -qE '\.kt: \(' errors.txt; then echo "(kotlinc failed: javac did not run)"; fi
echo "errors by package:"; sed -E 's#^\[ERROR\] ##; s#/[^/]*:.*##' errors.txt | sort | uniq -c | sort -rn | head -40
[ $rc -ne 0 ] && ! grep -qE '^\[ERROR\] /' build.log && grep -E 'ERROR' build.log | head -20
exit $rc
