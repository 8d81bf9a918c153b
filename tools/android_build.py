#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin at generate-sources).

usage: android_build.py BASEDIR TARGETDIR

1. Unpacks every AAR that maven-dependency-plugin copied into target/aar-files (test AARs:
   target/test-aar-files) and puts its classes.jar (and libs/*.jar) on the class path by
   extracting it into target/classes (test AARs: target/test-classes).
2. Rewrites the AARs' resource XML that Debian's aapt (v1) can't read (tools/fixres.py).
3. Links src/main/res with every AAR's res against framework-res.apk and writes R for com.eltelor
   and every library package into target/generated-sources/r, and target/resources.ap_.
4. Writes Robolectric's com/android/tools/test_config.properties with this checkout's paths.
"""
import glob
import os
import re
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def newest(paths):
    m = 0.0
    for p in paths:
        for root, _, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in files:
                try:
                    m = max(m, os.path.getmtime(os.path.join(root, f)))
                except OSError:
                    pass
    return m


def extract_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith("/") or name.startswith("META-INF/"):
                continue
            z.extract(name, dest)


def unpack(files, aar_root):
    for aar in sorted(glob.glob(os.path.join(files, "*.aar"))):
        d = os.path.join(aar_root, os.path.basename(aar)[:-4])
        if not os.path.isdir(d):
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)


def extract_classes(aar_root, dest, stamp):
    if not os.path.isdir(aar_root):
        return []
    dirs = sorted(d for d in glob.glob(os.path.join(aar_root, "*")) if os.path.isdir(d))
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < max([os.path.getmtime(d) for d in dirs] + [0]):
        os.makedirs(dest, exist_ok=True)
        for d in dirs:
            for jar in [os.path.join(d, "classes.jar")] + glob.glob(os.path.join(d, "libs", "*.jar")):
                if os.path.exists(jar):
                    extract_jar(jar, dest)
        open(stamp, "w").close()
    return dirs


LSTAR = 0x01010647


def add_lstar(path):
    """androidx.core's ColorStateListInflaterCompat reads R.styleable.ColorStateListItem_android_lStar,
    which fixres.py drops (aapt v1 knows no android:lStar, API 31); Robolectric's framework knows
    the attribute, so it goes back into that styleable, in id order."""
    s = open(path, encoding="utf-8").read()
    m = re.search(r"(public static final int\[\] ColorStateListItem = \{)([^}]*)\}", s)
    if not m or "ColorStateListItem_android_lStar" in s:
        return
    ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
    pos = sum(1 for i in ids if i < LSTAR)
    ids.insert(pos, LSTAR)
    s = s[:m.start(2)] + "\n            " + ", ".join("0x%08x" % i for i in ids) + "\n        " + s[m.end(2):]
    s = re.sub(r"(public static final int ColorStateListItem_\w+ = )(\d+);",
               lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= pos)) + ";", s)
    s = s.replace(m.group(1), "public static final int ColorStateListItem_android_lStar = %d;\n        " % pos + m.group(1), 1)
    open(path, "w", encoding="utf-8").write(s)


def main():
    base, target = sys.argv[1], sys.argv[2]
    unpack(os.path.join(target, "aar-files"), os.path.join(target, "aars"))
    unpack(os.path.join(target, "test-aar-files"), os.path.join(target, "test-aars"))
    aars = extract_classes(os.path.join(target, "aars"), os.path.join(target, "classes"),
                           os.path.join(target, "aars.classes.stamp"))
    extract_classes(os.path.join(target, "test-aars"), os.path.join(target, "test-classes"),
                    os.path.join(target, "test-aars.classes.stamp"))

    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    res = os.path.join(base, "src", "main", "res")
    assets = os.path.join(base, "src", "main", "assets")
    gen = os.path.join(target, "generated-sources", "r")
    apk = os.path.join(target, "resources.ap_")
    stamp = os.path.join(target, "aapt.stamp")

    lib_res, packages = [], []
    for d in aars:
        r = os.path.join(d, "res")
        if os.path.isdir(r) and os.listdir(r):
            lib_res.append(r)
            m = os.path.join(d, "AndroidManifest.xml")
            pkg = re.search(r'package="([^"]+)"', open(m, encoding="utf-8").read()) if os.path.exists(m) else None
            if pkg and pkg.group(1) not in packages and pkg.group(1) != "com.eltelor":
                packages.append(pkg.group(1))

    inputs = [manifest, res, assets, os.path.join(base, "tools")]
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < max(newest(inputs), newest(lib_res)):
        fixed = os.path.join(target, "aars.fixres.stamp")
        if not os.path.exists(fixed):
            files = [f for r in lib_res for f in glob.glob(os.path.join(r, "**", "*.xml"), recursive=True)]
            for i in range(0, len(files), 500):
                subprocess.run([sys.executable, os.path.join(base, "tools", "fixres.py")] + files[i:i + 500],
                               check=True)
            open(fixed, "w").close()
        os.makedirs(gen, exist_ok=True)
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest]
        if os.path.isdir(res):
            cmd += ["-S", res]
        for r in lib_res:
            cmd += ["-S", r]
        if os.path.isdir(assets):
            cmd += ["-A", assets]
        cmd += ["-I", FRAMEWORK, "-J", gen, "-F", apk, "--extra-packages", ":".join(packages)]
        subprocess.run(cmd, check=True)
        for r_java in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
            add_lstar(r_java)
        open(stamp, "w").close()

    props = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.abspath(manifest))
        f.write("android_resource_apk=%s\n" % os.path.abspath(apk))
        f.write("android_custom_package=com.eltelor\n")


if __name__ == "__main__":
    main()
