#!/usr/bin/env python3
"""Finds which files of src/main/java compile now, and writes the others into the NOT YET BUILT list
of build/module/pom.xml. Needs one `mvn -q compile` first (AAR classes, R.java, Kotlin classes).
Compiles stubs/ + src/main/java with javac, drops every file with an error, and repeats until clean.
Files listed in build/module/left-out.txt stay out whatever they need.
Usage: tools/buildlist.py [--dry]   (prints the errors of stubs/ and the files left out)"""
import os, re, subprocess, sys, tempfile, glob, shutil
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
SRC = "src/main/java/"
cpfile = "target/buildlist.cp"
if not os.path.exists(cpfile):
    subprocess.run(["mvn", "-q", "-B", "-pl", "build/aars", "install"], check=True)
    subprocess.run(["mvn", "-q", "-B", "-f", "build/module/pom.xml", "dependency:build-classpath",
                    "-Dmdep.outputFile=" + os.path.abspath(cpfile)], check=True)
cp = open(cpfile).read().strip()
cp += ":target/aars-build/classes"
kt = tempfile.mkdtemp()
for f in glob.glob("target/classes/**/JdSpStore*.class", recursive=True):
    d = os.path.join(kt, os.path.relpath(os.path.dirname(f), "target/classes"))
    os.makedirs(d, exist_ok=True); shutil.copy(f, d)
cp += ":" + kt
stubs = sorted(glob.glob("stubs/**/*.java", recursive=True))
gen = sorted(glob.glob("target/generated-sources/r/**/*.java", recursive=True))
own = sorted(glob.glob(SRC + "**/*.java", recursive=True))
piece = re.compile(r"\.\d+\.java$")
out_set = set(f for f in own if piece.search(f))
stubs_out = set()
reasons = {}
# files kept out on purpose (the older copy of a twin, ...): "path<TAB>why" in build/module/left-out.txt
for line in open("build/module/left-out.txt", encoding="utf-8"):
    if line.strip() and not line.startswith("#"):
        f, _, why = line.rstrip("\n").partition("\t")
        out_set.add(SRC + f)
        reasons[f] = why
out = tempfile.mkdtemp()
err_re = re.compile(r"^(\S+\.java):\d+: error:")
for it in range(40):
    files = [f for f in stubs if f not in stubs_out] + gen + [f for f in own if f not in out_set]
    with open(os.path.join(out, "files"), "w") as fh:
        fh.write("\n".join(files))
    r = subprocess.run(["javac", "-nowarn", "-proc:none", "-encoding", "UTF-8", "-source", "17", "-target", "17",
                        "-Xmaxerrs", "100000", "-d", os.path.join(out, "cls"), "-cp", cp,
                        "@" + os.path.join(out, "files")], capture_output=True, text=True)
    bad = set()
    stub_errors = []
    lines = r.stderr.splitlines()
    for i, line in enumerate(lines):
        m = err_re.match(line)
        if m:
            f = m.group(1)
            if f.startswith(SRC):
                if f not in bad:
                    sym = next((l.split("symbol:")[1].strip() for l in lines[i + 1:i + 4] if "symbol:" in l), "")
                    reasons[f[len(SRC):]] = (line.split("error: ", 1)[1] + " " + sym).strip()
                bad.add(f)
            else:
                stub_errors.append(line)
                stubs_out.add(f)
    print(f"pass {it}: {len(bad)} more files fail; {len(stub_errors)} errors outside src/main/java", file=sys.stderr)
    if stub_errors:
        print("\n".join(stub_errors[:200]), file=sys.stderr)
    if not bad and not stub_errors:
        if r.returncode != 0:
            print(r.stderr[-3000:], file=sys.stderr); sys.exit(1)
        break
    out_set |= bad
left = sorted(f[len(SRC):] for f in out_set if not piece.search(f))
print(f"built: {len(own) - len(out_set)} of {len(own)} java files; left out: {len(left)} (+{len([f for f in out_set if piece.search(f)])} pieces)", file=sys.stderr)
if stubs_out:
    print("stand-ins set aside for their errors: " + " ".join(sorted(stubs_out)), file=sys.stderr)
    if "--dry" not in sys.argv:
        sys.exit(1)
with open("target/buildlist.reasons", "w") as fh:
    fh.write("".join(f"{f}\t{reasons.get(f, '')}\n" for f in left))
if "--dry" in sys.argv:
    print("\n".join(left)); sys.exit(0)
pom = open("build/module/pom.xml").read()
ex = "".join(f"\n            <exclude>{f}</exclude>" for f in left + ["**/*.?.java", "**/*.??.java"])
pom = re.sub(r"(<excludes>).*?(\n          </excludes>)", lambda m: m.group(1) + ex + m.group(2), pom, flags=re.S)
open("build/module/pom.xml", "w").write(pom)
