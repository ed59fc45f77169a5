#!/usr/bin/env python3
"""The Android build steps that Maven lacks, run in generate-sources.

- unpacks each AAR that the dependency plugin copied: classes.jar and libs/*.jar into the
  compile (or test) output, res/ into target/aar-res, rewritten for Debian's aapt;
- links src/main/res with the AARs' res into one resources apk (Debian's aapt2, against its
  framework-res.apk) and reads the symbols it writes;
- writes the app's R (com.garvevan.R) and, for every other package that names an R, a thin R
  whose classes extend the app's, so that each package sees the same ids;
- writes Robolectric's test_config.properties.
Usage: resources.py PROJECT_DIR
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.garvevan"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
SOURCE_DIRS = [os.path.join(ROOT, d) for d in ("src/main/java", "stubs", "src/test/java")]


def framework_info():
    """(API level, names of the framework's attributes)."""
    cache = os.path.join(T, "framework-attrs.txt")
    if not os.path.exists(cache):
        out = subprocess.run(["aapt", "d", "resources", FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r"android:attr/(\w+)", out)))
        with open(cache, "w") as f:
            f.write("\n".join(names))
    badging = subprocess.run(["aapt", "d", "badging", FRAMEWORK], capture_output=True, text=True).stdout
    api = int(re.search(r"sdkVersion:'(\d+)'", badging).group(1))
    return api, set(open(cache).read().split())


def unpack_classes(aar, dest):
    stamp = os.path.join(T, "aar-stamps", os.path.basename(aar))
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar) \
            and os.path.isdir(dest) and os.listdir(dest):
        return
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                import io
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                    for entry in jar.namelist():
                        if entry.endswith((".class", ".kotlin_module")) or (not entry.endswith("/") and not entry.startswith("META-INF/")):
                            jar.extract(entry, dest)
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, "w").close()


MACRO = re.compile(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>", re.S)


def rewrite_values(text, macros, fw_attrs):
    text = MACRO.sub("", text)
    text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r"<id\s+name=(\"[^\"]+\")\s*/>", r'<item type="id" name=\1/>', text)
    # re-declared framework attributes take no format
    text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+name=(\"android:\w+\")", r"<attr name=\1", text)
    text = re.sub(r"(<attr\s+name=\"android:\w+\")\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"<dimen\s+name=(\"[^\"]+\")>([^<]*%)</dimen>",
                  r'<item type="dimen" format="fraction" name=\1>\2</item>', text)
    # what the framework lacks
    text = re.sub(r"\s*<item\s+name=\"android:(\w+)\"[^>]*>[^<]*</item>",
                  lambda m: m.group(0) if m.group(1) in fw_attrs else "", text)
    text = re.sub(r"\s*<item\s+name=\"android:(\w+)\"[^>]*/>",
                  lambda m: m.group(0) if m.group(1) in fw_attrs else "", text)
    text = re.sub(r"\s*<attr\s+name=\"android:(\w+)\"\s*/>",
                  lambda m: m.group(0) if m.group(1) in fw_attrs else "", text)
    text = re.sub(r"@android:attr/(\w+)", lambda m: m.group(0) if m.group(1) in fw_attrs else "@null", text)
    text = re.sub(r"\?android:attr/(\w+)", lambda m: m.group(0) if m.group(1) in fw_attrs else "@null", text)
    return text


def rewrite_xml(text, macros, fw_attrs):
    text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r"\s+android:(\w+)=\"[^\"]*\"",
                  lambda m: m.group(0) if m.group(1) in fw_attrs else "", text)
    text = re.sub(r"\?android:attr/(\w+)", lambda m: m.group(0) if m.group(1) in fw_attrs else "@null", text)
    text = re.sub(r"\"@id/", "\"@+id/", text)
    return text


def unpack_res(aar, dest, api, fw_attrs):
    """Extracts res/ of an AAR, rewritten; returns (package, R.txt text) or None."""
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        manifest = z.read("AndroidManifest.xml").decode() if "AndroidManifest.xml" in names else ""
        m = re.search(r"package=\"([\w.]+)\"", manifest)
        if not m:
            return None
        rtxt = z.read("R.txt").decode() if "R.txt" in names else ""
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if res:
            macros = {}
            for n in res:
                if n.startswith("res/values") and n.endswith(".xml"):
                    for k, v in MACRO.findall(z.read(n).decode("utf-8")):
                        macros[k] = v.strip()
            for n in res:
                folder = n.split("/")[1]
                q = re.search(r"-v(\d+)$", folder)
                if q and int(q.group(1)) > api:
                    continue
                out = os.path.join(dest, n[4:])
                os.makedirs(os.path.dirname(out), exist_ok=True)
                data = z.read(n)
                if n.endswith(".xml"):
                    text = data.decode("utf-8")
                    text = rewrite_values(text, macros, fw_attrs) if folder.startswith("values") \
                        else rewrite_xml(text, macros, fw_attrs)
                    data = text.encode("utf-8")
                with open(out, "wb") as f:
                    f.write(data)
        return m.group(1), rtxt, bool(res)


def own_r_packages():
    """Packages that name an R (imported, qualified or their own), and those holding an R.java."""
    named, holding = set(), set()
    for d in SOURCE_DIRS:
        for base, _, files in os.walk(d):
            for fn in files:
                if not fn.endswith((".kt", ".java")):
                    continue
                text = open(os.path.join(base, fn), encoding="utf-8", errors="replace").read()
                pm = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
                pkg = pm.group(1) if pm else ""
                if fn == "R.java":
                    holding.add(pkg)
                    continue
                named.update(re.findall(r"^\s*import\s+([\w.]+)\.R\b", text, re.M))
                named.update(re.findall(r"\b((?:[a-z]\w*\.)+[a-z]\w*)\.R\.[a-z]+\.\w", text))
                if re.search(r"(?<![\w.])R\.[a-z]+\.\w", text):
                    named.add(pkg)
    return named - holding - {APP_PACKAGE, "android", ""}


def parse_symbols(path):
    types = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, rtype, name, value = parts
        types.setdefault(rtype, []).append((kind, name, value.strip()))
    return types


def add_framework_twins(types, lib_rtxts, fw_attrs):
    """A styleable index of a framework attribute this framework lacks (android:lStar) was dropped
    with it; the libraries' code still names it, so it reads the app-namespace twin instead."""
    styleable = types.setdefault("styleable", [])
    have = {name: value for kind, name, value in styleable if kind == "int"}
    for rtxt in lib_rtxts:
        for m in re.finditer(r"^int styleable (\w+)_android_(\w+) \d+$", rtxt, re.M):
            name = "%s_android_%s" % (m.group(1), m.group(2))
            twin = "%s_%s" % (m.group(1), m.group(2))
            if m.group(2) not in fw_attrs and name not in have and twin in have:
                styleable.append(("int", name, have[twin]))
                have[name] = have[twin]


def write_app_r(types, out_dir):
    d = os.path.join(out_dir, *APP_PACKAGE.split("."))
    os.makedirs(d, exist_ok=True)
    lines = [f"package {APP_PACKAGE};", "", "/** Generated by build/resources.py from aapt's symbols. */",
             "public final class R {", "    private R() {}"]
    for rtype in sorted(types):
        lines.append(f"    public static class {rtype} {{")
        lines.append(f"        protected {rtype}() {{}}")
        for kind, name, value in types[rtype]:
            if kind == "int[]":
                lines.append(f"        public static final int[] {name} = {value};")
            else:
                lines.append(f"        public static final int {name} = {value};")
        lines.append("    }")
    lines.append("}")
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")


def write_thin_r(package, types, out_dir):
    d = os.path.join(out_dir, *package.split("."))
    os.makedirs(d, exist_ok=True)
    lines = [f"package {package};", "", "public final class R {", "    private R() {}"]
    for rtype in sorted(types):
        lines.append(f"    public static final class {rtype} extends {APP_PACKAGE}.R.{rtype} {{ private {rtype}() {{}} }}")
    lines.append("}")
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")


def main():
    os.makedirs(T, exist_ok=True)
    api, fw_attrs = framework_info()
    classes = os.path.join(T, "classes")
    test_classes = os.path.join(T, "test-classes")
    aar_res_root = os.path.join(T, "aar-res")
    shutil.rmtree(aar_res_root, ignore_errors=True)
    res_dirs, lib_packages, lib_rtxts = [], set(), []
    main_aars = os.path.join(T, "aars", "main")
    for fn in sorted(os.listdir(main_aars)) if os.path.isdir(main_aars) else []:
        aar = os.path.join(main_aars, fn)
        unpack_classes(aar, classes)
        dest = os.path.join(aar_res_root, fn[:-4])
        info = unpack_res(aar, dest, api, fw_attrs)
        if info:
            lib_packages.add(info[0])
            lib_rtxts.append(info[1])
            if info[2]:
                res_dirs.append(dest)
    test_aars = os.path.join(T, "aars", "test")
    for fn in sorted(os.listdir(test_aars)) if os.path.isdir(test_aars) else []:
        if os.path.exists(os.path.join(main_aars, fn)):
            continue
        unpack_classes(os.path.join(test_aars, fn), test_classes)

    apk = os.path.join(T, "resources.ap_")
    flat = os.path.join(T, "aapt2-flat")
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    cmd = ["aapt2", "link", "--auto-add-overlay", "--no-version-vectors", "--manifest", MANIFEST,
           "-I", FRAMEWORK, "-o", apk, "--output-text-symbols", os.path.join(T, "R.txt")]
    for i, d in enumerate(res_dirs + ([RES] if os.path.isdir(RES) else [])):
        z = os.path.join(flat, "%d.zip" % i)
        r = subprocess.run(["aapt2", "compile", "--dir", d, "-o", z], capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stdout + r.stderr)
            sys.exit("aapt2 compile failed")
        cmd += ["-R", z]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")

    types = parse_symbols(os.path.join(T, "R.txt"))
    add_framework_twins(types, lib_rtxts, fw_attrs)
    out_dir = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(out_dir, ignore_errors=True)
    write_app_r(types, out_dir)
    for p in sorted(own_r_packages() | lib_packages):
        write_thin_r(p, types, out_dir)

    cfg = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_resource_apk={apk}\n")
        f.write(f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    main()
