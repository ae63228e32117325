/*
 * Prepares Android inputs so that javac, surefire and Robolectric can build and test an app
 * without the Android SDK. `main` reads key=value arguments and hashes them, together with the AAR
 * lists and the app's resource files, into a stamp. When the stamp matches and every output
 * exists, it returns early. Otherwise it deletes the stamp, unpacks AARs, runs aapt and writes the
 * Robolectric config. It writes the stamp again only after all of that succeeds, so any failed or
 * interrupted run is fully redone next time.
 */
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Android build step for a plain-Maven build (no Android SDK, no Gradle), run by exec-maven-plugin in
 * generate-sources as a single-file Java program: {@code java tools/AndroidPrep.java key=value ...}.
 *
 * <ol>
 *   <li>Unpacks every AAR listed by maven-dependency-plugin:build-classpath (main and test lists) into
 *       target/android/aar/NN-name/ and copies the classes of its classes.jar and libs/*.jar into
 *       target/classes (main AARs) or target/test-classes (test-only AARs), so javac and surefire see them.</li>
 *   <li>Runs aapt (v1) once over src/main/res plus the res/ of every AAR (app first, AARs as overlays in
 *       Maven's order, --auto-add-overlay) against framework-res.apk. It writes R.java for the app package,
 *       for the extra packages given and for the package of every AAR that has resources, all with the same
 *       ids, and the binary resource package target/android/resources.ap_ (resources.arsc + binary manifest).</li>
 *   <li>Writes target/test-classes/com/android/tools/test_config.properties, which Robolectric reads to
 *       find the manifest and the resource apk (binary resources mode).</li>
 * </ol>
 * Skips all of this when its inputs are unchanged and its outputs are still there.
 */
public class AndroidPrep {

    /**
     * Each argument is split at its first '=', so values may contain '=' (for example "res=a=b"
     * gives key "res" and value "a=b"), and a repeated key keeps its last value.
     */
    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        for (String a : args) {
            int eq = a.indexOf('=');
            if (eq < 0) throw new IllegalArgumentException("expected key=value, got " + a);
            o.put(a.substring(0, eq), a.substring(eq + 1));
        }
        Path base = Paths.get(req(o, "basedir"));
        Path build = Paths.get(req(o, "builddir"));
        // The class folders and the R output default to folders under builddir, but each can be
        // overridden by its own argument.
        Path classes = Paths.get(o.getOrDefault("classes", build.resolve("classes").toString()));
        Path testClasses = Paths.get(o.getOrDefault("testClasses", build.resolve("test-classes").toString()));
        String appPackage = req(o, "package");
        String extraPackages = o.getOrDefault("extraPackages", "");
        Path framework = Paths.get(req(o, "frameworkRes"));
        String aapt = o.getOrDefault("aapt", "aapt");
        // These paths are resolved against basedir, so a relative value is taken from the project
        // folder and an absolute value is used as given.
        Path manifest = base.resolve(o.getOrDefault("manifest", "src/main/AndroidManifest.xml"));
        Path appRes = base.resolve(o.getOrDefault("res", "src/main/res"));
        Path appAssets = base.resolve(o.getOrDefault("assets", "src/main/assets"));

        Path work = build.resolve("android");
        Path rOut = Paths.get(o.getOrDefault("rOut", build.resolve("generated-sources/r").toString()));
        Path apk = work.resolve("resources.ap_");
        Path testConfig = testClasses.resolve("com/android/tools/test_config.properties");

        // A list file that is absent yields an empty list, so the build then runs with no AARs.
        List<Path> mainAars = readList(work.resolve("aars-main.txt"));
        List<Path> testAars = readList(work.resolve("aars-test.txt"));
        // An AAR on both lists is handled only as a main AAR, matching by path equality, so its
        // classes go only to the main class folder.
        testAars.removeAll(mainAars);

        if (!Files.isRegularFile(framework)) {
            fail("framework-res.apk not found at " + framework + " (apt-get install android-framework-res)");
        }

        // ---- up-to-date check -------------------------------------------------------------------
        String stamp = stamp(o, mainAars, testAars, manifest, appRes, appAssets);
        Path stampFile = work.resolve("prep.stamp");
        Path classesMarker = classes.resolve(".aar-classes");
        Path testClassesMarker = testClasses.resolve(".aar-test-classes");
        // The marker files sit inside the class folders, so cleaning those folders forces a rerun
        // even when the stamp still matches.
        if (Files.isRegularFile(stampFile) && stamp.equals(Files.readString(stampFile))
                && Files.isRegularFile(apk) && Files.isRegularFile(testConfig)
                && Files.isRegularFile(classesMarker) && Files.isRegularFile(testClassesMarker)
                && Files.isDirectory(rOut)) {
            System.out.println("[android-prep] up to date");
            return;
        }
        // Deleting the stamp before any work means a run that ends through fail() or an exception
        // leaves no stamp behind.
        Files.deleteIfExists(stampFile);

        // ---- 1. AARs ----------------------------------------------------------------------------
        Path aarRoot = work.resolve("aar");
        // The unpack folder is rebuilt from scratch so that folders from AARs no longer listed do
        // not linger.
        deleteTree(aarRoot);
        List<Path> resDirs = new ArrayList<>();
        // The app's res comes first and the AAR res folders follow in list order; aapt takes the
        // later -S folders as overlays on the earlier ones.
        resDirs.add(appRes);
        Set<String> packages = new LinkedHashSet<>();
        // The split accepts ':' or ',' and blank items are dropped; the set removes duplicates and
        // keeps order, so "a.b, c.d:" gives [a.b, c.d].
        for (String p : extraPackages.split("[:,]")) {
            if (!p.isBlank()) packages.add(p.trim());
        }
        // The counter runs on through the test loop, so prefixes stay unique: two main AARs get
        // 00- and 01-, and the first test AAR gets 02-test-.
        int n = 0;
        for (Path aar : mainAars) {
            Path dir = aarRoot.resolve(String.format("%02d-%s", n++, stripAar(aar)));
            unzipAll(aar, dir);
            extractClasses(dir, classes);
            Path res = dir.resolve("res");
            // An absent or empty res folder is not passed to aapt.
            if (Files.isDirectory(res) && !isEmptyDir(res)) resDirs.add(res);
            Path rTxt = dir.resolve("R.txt");
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // a library needs an R class only if it has resources
            if (pkg != null && Files.isRegularFile(rTxt) && Files.size(rTxt) > 0 && !pkg.equals(appPackage)) {
                packages.add(pkg);
            }
        }
        for (Path aar : testAars) {
            Path dir = aarRoot.resolve(String.format("%02d-test-%s", n++, stripAar(aar)));
            unzipAll(aar, dir);
            extractClasses(dir, testClasses);
        }
        // The folders may not exist yet when no AAR was copied into them, and the marker writes
        // need them.
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        Files.writeString(classesMarker, "classes of the main AARs were copied here by tools/AndroidPrep.java\n");
        Files.writeString(testClassesMarker, "classes of the test-only AARs were copied here by tools/AndroidPrep.java\n");

        // ---- 2. aapt ----------------------------------------------------------------------------
        deleteTree(rOut);
        Files.createDirectories(rOut);
        // Removing the old apk means a failed aapt run leaves no apk, which also makes the next
        // up-to-date check fail.
        Files.deleteIfExists(apk);
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors",
                "-M", manifest.toString(),
                "-I", framework.toString()));
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        if (Files.isDirectory(appAssets)) {
            cmd.add("-A");
            cmd.add(appAssets.toString());
        }
        cmd.addAll(List.of("-J", rOut.toString(), "--custom-package", appPackage));
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        cmd.addAll(List.of("-F", apk.toString()));
        // The command is saved one argument per continued line so a failed run can be repeated by
        // hand from that file.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
        Process proc;
        try {
            // With inheritIO, aapt's output and errors appear directly in the build log; start()
            // throws IOException when the executable cannot be run.
            proc = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            fail("cannot run " + aapt + " (apt-get install aapt): " + e.getMessage());
            // fail() exits the JVM, but the compiler still needs this return for proc to be
            // definitely assigned below.
            return;
        }
        int rc = proc.waitFor();
        if (rc != 0) fail("aapt failed with exit code " + rc + "; command in " + work.resolve("aapt-command.txt"));

        // ---- 3. Robolectric's build system API --------------------------------------------------
        Files.createDirectories(testConfig.getParent());
        // Absolute paths let Robolectric find the files whatever the working directory of the test
        // JVM.
        Files.writeString(testConfig,
                "# written by tools/AndroidPrep.java\n"
                        + "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                        + "android_custom_package=" + appPackage + "\n");

        // The stamp is written last, only after every output above has been produced.
        Files.writeString(stampFile, stamp);
        System.out.println("[android-prep] " + mainAars.size() + " main AARs, " + testAars.size()
                + " test AARs, " + resDirs.size() + " res folders, R for " + appPackage + " + "
                + packages.size() + " extra packages -> " + apk);
    }

    /**
     * An empty value counts as missing, the same as a key that is not there.
     */
    private static String req(Map<String, String> o, String k) {
        String v = o.get(k);
        if (v == null || v.isEmpty()) throw new IllegalArgumentException("missing argument " + k + "=...");
        return v;
    }

    /**
     * Exit status 1 makes the calling build fail; nothing after the call runs.
     */
    private static void fail(String msg) {
        System.err.println("[android-prep] ERROR: " + msg);
        System.exit(1);
    }

    /** maven-dependency-plugin:build-classpath output: paths joined by the path separator. */
    private static List<Path> readList(Path f) throws IOException {
        // The whole file and each entry are trimmed, and blank entries are skipped, so a trailing
        // newline or a doubled separator adds no path.
        List<Path> out = new ArrayList<>();
        if (!Files.isRegularFile(f)) return out;
        for (String s : Files.readString(f).trim().split(java.io.File.pathSeparator)) {
            if (!s.isBlank()) out.add(Paths.get(s.trim()));
        }
        return out;
    }

    /**
     * Only a trailing ".aar" is removed, so "foo.aar" gives "foo" and any other name is kept
     * unchanged.
     */
    private static String stripAar(Path aar) {
        String name = aar.getFileName().toString();
        return name.endsWith(".aar") ? name.substring(0, name.length() - 4) : name;
    }

    /**
     * Finds the package attribute of the first manifest tag, only when it is written with double
     * quotes; the lazy [^>]*? keeps the match inside that tag.
     */
    private static final Pattern PACKAGE = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

    /**
     * Returns null when the manifest is absent or has no matching package attribute.
     */
    private static String manifestPackage(Path manifest) throws IOException {
        if (!Files.isRegularFile(manifest)) return null;
        Matcher m = PACKAGE.matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    private static void unzipAll(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entries are normalized and checked so that a name containing ".." that would
                // land outside dest aborts the unpack with an IOException.
                Path target = dest.resolve(e.getName()).normalize();
                if (!target.startsWith(dest)) throw new IOException("bad zip entry " + e.getName() + " in " + zip);
                if (e.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    // Parent folders are created for each file because archives need not contain
                    // separate directory entries.
                    Files.createDirectories(target.getParent());
                    Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Copies the .class files of classes.jar and libs/*.jar of an unpacked AAR into a class folder. */
    private static void extractClasses(Path aarDir, Path dest) throws IOException {
        // classes.jar is copied first and then the libs jars in directory-listing order; a later
        // entry with the same name overwrites an earlier one.
        List<Path> jars = new ArrayList<>();
        if (Files.isRegularFile(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                ds.forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    String name = e.getName();
                    // Jar metadata and module descriptors are skipped so that only class and
                    // resource entries reach the class folder.
                    if (e.isDirectory() || name.startsWith("META-INF/") || name.equals("module-info.class")) continue;
                    Path target = dest.resolve(name).normalize();
                    if (!target.startsWith(dest)) throw new IOException("bad jar entry " + name + " in " + jar);
                    Files.createDirectories(target.getParent());
                    Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static boolean isEmptyDir(Path d) throws IOException {
        try (Stream<Path> s = Files.list(d)) {
            // Returns true as soon as the listing yields no first entry, without reading the rest
            // of the folder.
            return s.findAny().isEmpty();
        }
    }

    private static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order puts every child before its parent, for example "a/b" before "a",
            // so each folder is already empty when it is deleted.
            s.sorted(Comparator.reverseOrder()).forEach(x -> {
                try {
                    Files.delete(x);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
    }

    /** Hash over the arguments, the AAR paths and the paths, sizes and times of the app's manifest, res and assets. */
    private static String stamp(Map<String, String> o, List<Path> mainAars, List<Path> testAars,
                                Path manifest, Path res, Path assets) throws Exception {
        // Only paths, sizes and modification times go into the hash, not file contents; AARs count
        // by path alone, so a changed AAR at the same path leaves the stamp unchanged.
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        StringBuilder sb = new StringBuilder();
        // Arguments are sorted by key so their order on the command line does not change the hash;
        // each entry appends as "key=value".
        o.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(e -> sb.append(e).append('\n'));
        for (Path p : mainAars) sb.append("main ").append(p).append('\n');
        for (Path p : testAars) sb.append("test ").append(p).append('\n');
        // The manifest is a single file, and walking a file yields just that file; roots that do
        // not exist add nothing.
        for (Path root : List.of(manifest, res, assets)) {
            if (!Files.exists(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                s.filter(Files::isRegularFile).sorted().forEach(f -> {
                    try {
                        sb.append(f).append(' ').append(Files.size(f)).append(' ')
                                .append(Files.getLastModifiedTime(f).toMillis()).append('\n');
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
            }
        }
        // The trailing newline is part of the value compared exactly against the stamp file's
        // contents, so both writes and reads must keep it.
        return HexFormat.of().formatHex(md.digest(sb.toString().getBytes(StandardCharsets.UTF_8))) + "\n";
    }
}
