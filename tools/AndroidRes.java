/*
 * Prepares the Android resources and library classes that a Robolectric test run needs, and redoes
 * the costly part only when its inputs change. main unpacks each main AAR once, guarded by a .done
 * marker, and collects its res folder and also its package when its classes refer to its own R.
 * Test AARs contribute only classes. A SHA-256 over the manifest, this tool, R.java, every res
 * file and the AAR names decides whether aapt runs again. If it does, a first aapt pass lists the
 * existing symbols so publicXml can pin R.java's ids, and a second pass builds resources.ap_ and
 * the libraries' R sources, which javac then compiles.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.tools.ToolProvider;

/**
 * The Android part of the build, which Maven can't do: unpacks the AAR libraries (classes into
 * target/classes), compiles src/main/res with Debian's aapt into the resource table Robolectric
 * reads, keeping every id of the committed R.java, and compiles the libraries' R classes.
 * Usage: java tools/AndroidRes.java <build dir>
 */
public class AndroidRes {

    /**
     * Given to aapt with -I so that android: references resolve; it is a fixed system path.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Used to find the committed R.java, to delete the generated app R.java, and as Robolectric's
     * android_custom_package.
     */
    static final String APP_PACKAGE = "com.Alralia.activa106fm";
    // aapt gives these types their own ids; R.java's ids for them can't hold (type 0x01 must be attr).
    static final List<String> UNPINNED = List.of("anim", "animator", "array", "attr", "styleable");

    public static void main(String[] args) throws Exception {
        // Everything this tool writes goes under this directory: classes, aar, aar-test, res-app,
        // r-symbols, generated-r, resources.ap_ and the hash file.
        Path out = Paths.get(args[0]).toAbsolutePath();
        Path classes = out.resolve("classes");
        Files.createDirectories(classes);

        List<String> libRes = new ArrayList<>();
        List<String> rPackages = new ArrayList<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(out.resolve("aars/main"))) {
            // Sorted because Files.list gives no order, so the -S order of library res folders and
            // the hashed AAR names stay the same from run to run.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : aars) {
            Path dest = out.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
            // unpack writes .done as its last step, so an unpack that was interrupted is redone
            // from scratch on the next run.
            if (!Files.exists(dest.resolve(".done"))) {
                unpack(aar, dest, classes);
            }
            if (Files.isDirectory(dest.resolve("res"))) {
                libRes.add(dest.resolve("res").toString());
            }
            // unpack writes .uses-r only for a library whose classes reference its own R and that
            // has res. These packages go to --extra-packages, so aapt emits an R class for each.
            if (Files.exists(dest.resolve(".uses-r"))) {
                rPackages.add(Files.readString(dest.resolve(".uses-r")).trim());
            }
        }

        // Test libraries: their classes only.
        try (Stream<Path> s = Files.list(out.resolve("aars/test"))) {
            for (Path aar : (Iterable<Path>) s::iterator) {
                Path dest = out.resolve("aar-test").resolve(aar.getFileName().toString().replace(".aar", ""));
                if (!Files.exists(dest.resolve(".done"))) {
                    // Test AARs stay out of the hash and out of aapt.
                    unpack(aar, dest, out.resolve("test-classes"));
                }
            }
        }

        // These paths are relative to the working directory, so the tool must run from the project
        // root.
        Path manifest = Paths.get("src/main/AndroidManifest.xml").toAbsolutePath();
        Path res = Paths.get("src/main/res");
        String hash = hash(res, manifest, aars);
        Path hashFile = out.resolve("android-res.hash");
        // Skipping needs both the resource table and a matching hash. The test config is still
        // written, so test-classes always holds it.
        if (Files.exists(out.resolve("resources.ap_")) && Files.exists(hashFile)
                && Files.readString(hashFile).equals(hash)) {
            writeTestConfig(out, manifest);
            return;
        }

        // The app's res, with a public.xml that pins R.java's ids for the resources that exist.
        Path appRes = out.resolve("res-app");
        // Rebuilt from an empty folder, so a resource deleted from src/main/res does not linger in
        // the copy.
        delete(appRes);
        copy(res, appRes);
        Path symbols = out.resolve("r-symbols");
        delete(symbols);
        Files.createDirectories(symbols);
        // The first pass builds no package. It only writes R.txt, whose lines look like "int
        // drawable icon 0x7f020000" and list every resource that the app and library res define
        // together.
        aapt(manifest, appRes, libRes, "--output-text-symbols", symbols.toString(), "-J", symbols.toString());
        String existing = Files.readString(symbols.resolve("R.txt"));
        // Placed under values so the second pass reads it. Without it, aapt numbers resources on
        // its own and the committed R.java would no longer match.
        Files.writeString(appRes.resolve("values/public.xml"), publicXml(existing));

        Path gen = out.resolve("generated-r");
        delete(gen);
        Files.createDirectories(gen);
        // -m creates package folders under gen, and --extra-packages writes the same R class again
        // under each library package. The R fields are not final because of --non-constant-id in
        // aapt.
        aapt(manifest, appRes, libRes, "-F", out.resolve("resources.ap_").toString(), "-m", "-J", gen.toString(),
                "--extra-packages", String.join(":", rPackages));
        // The committed R.java is the app's R class.
        Files.delete(gen.resolve(APP_PACKAGE.replace('.', '/') + "/R.java"));

        // The generated R sources need neither annotation processing nor debug info.
        List<String> javac = new ArrayList<>(List.of("-d", classes.toString(), "-nowarn", "-proc:none", "-g:none"));
        try (Stream<Path> s = Files.walk(gen)) {
            s.filter(p -> p.toString().endsWith(".java")).forEach(p -> javac.add(p.toString()));
        }
        // Compiles in-process with the JDK's compiler, so a full JDK is needed. A nonzero result
        // means javac reported errors, which it has already printed to stderr.
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0) {
            throw new IllegalStateException("javac failed on the generated R classes");
        }
        writeTestConfig(out, manifest);
        // The hash is written last. A run that fails above leaves a hash that differs from the new
        // inputs, or none at all, so the next run redoes aapt.
        Files.writeString(hashFile, hash);
    }

    /**
     * Holds the flags common to both passes. The app's res comes first among the -S folders, so
     * its resources take precedence over the libraries', and --auto-add-overlay lets library res
     * add resources the app does not declare.
     */
    static void aapt(Path manifest, Path appRes, List<String> libRes, String... extra) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-crunch",
                "--non-constant-id", "-M", manifest.toString(), "-I", FRAMEWORK, "-S", appRes.toString()));
        for (String r : libRes) {
            cmd.add("-S");
            cmd.add(r);
        }
        cmd.addAll(List.of(extra));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    /** public.xml for every resource R.java names that the merged resources hold. */
    static String publicXml(String symbols) throws IOException {
        String rJava = Files.readString(Paths.get("src/main/java/" + APP_PACKAGE.replace('.', '/') + "/R.java"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Each class of R.java runs up to the next one.
        Matcher type = Pattern.compile("class (\\w+) \\{(.*?)(?=final class|\\z)", Pattern.DOTALL).matcher(rJava);
        while (type.find()) {
            // Resources of these types get whatever ids aapt assigns, which may differ from
            // R.java's.
            if (UNPINNED.contains(type.group(1))) {
                continue;
            }
            // Fields of another form, such as int[] arrays or uppercase hex, do not match and are
            // skipped.
            Matcher field = Pattern.compile("int (\\w+) = (0x[0-9a-f]+);").matcher(type.group(2));
            while (field.find()) {
                // The trailing space keeps a name from matching a longer name that starts with it:
                // "int drawable icon " is not found in "int drawable icon_big 0x...". Names that
                // R.java keeps but res no longer defines are left out.
                if (!symbols.contains("int " + type.group(1) + " " + field.group(1) + " ")) {
                    continue;
                }
                if (type.group(1).equals("id")) {
                    xml.append("  <item type=\"id\" name=\"").append(field.group(1)).append("\"/>\n");
                }
                // For the field "int icon = 0x7f020000;" in class drawable, this writes <public
                // type="drawable" name="icon" id="0x7f020000"/>.
                xml.append("  <public type=\"").append(type.group(1)).append("\" name=\"").append(field.group(1))
                        .append("\" id=\"").append(field.group(2)).append("\"/>\n");
            }
        }
        return xml.append("</resources>\n").toString();
    }

    /**
     * Every AAR's jar entries are written to the shared classes folder, so a class found in two
     * AARs keeps the copy from the AAR unpacked later.
     */
    static void unpack(Path aar, Path dest, Path classes) throws IOException {
        delete(dest);
        Files.createDirectories(dest);
        Map<String, byte[]> jars = new LinkedHashMap<>();
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory()) {
                    continue;
                }
                byte[] data = zip.readAllBytes();
                if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar")) {
                    jars.put(e.getName(), data);
                } else {
                    write(dest.resolve(e.getName()), rewrite(e.getName(), data));
                }
            }
        }
        // Every AAR must contain an AndroidManifest.xml, which readString needs.
        Matcher pkg = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dest.resolve("AndroidManifest.xml")));
        // For package a.b.lib, rRef is "a/b/lib/R$", the prefix of the internal names of its
        // nested R classes, such as R$string, as they appear in class files.
        String rRef = pkg.find() ? pkg.group(1).replace('.', '/') + "/R$" : null;
        boolean usesR = false;
        for (byte[] jar : jars.values()) {
            try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(jar))) {
                // Because && binds tighter than ||, the check below skips directories and every
                // META-INF entry except .kotlin_module files.
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    // Kotlin finds a library's top-level functions through its .kotlin_module.
                    if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) {
                        continue;
                    }
                    byte[] data = zip.readAllBytes();
                    // ISO-8859-1 maps each byte to one char, so the ASCII rRef is found as a plain
                    // substring of the class bytes.
                    if (rRef != null && e.getName().endsWith(".class")
                            && new String(data, StandardCharsets.ISO_8859_1).contains(rRef)) {
                        usesR = true;
                    }
                    write(classes.resolve(e.getName()), data);
                }
            }
        }
        // usesR can be true only when the package was found, so pkg.group(1) is set here. A
        // library that uses its R but ships no res gets no .uses-r.
        if (usesR && Files.isDirectory(dest.resolve("res"))) {
            Files.writeString(dest.resolve(".uses-r"), pkg.group(1));
        }
        Files.writeString(dest.resolve(".done"), "");
    }

    /** What aapt v1 can't read in newer AAR resources. */
    static byte[] rewrite(String name, byte[] data) {
        // Only XML files under res/ are changed; every other file passes through as it is.
        if (!name.startsWith("res/") || !name.endsWith(".xml")) {
            return data;
        }
        String xml = new String(data, StandardCharsets.UTF_8);
        if (name.startsWith("res/values")) {
            // In values files, <id name="x"/> becomes <item type="id" name="x"/>, and format is
            // dropped from any attr that redeclares an android: attribute, in either attribute
            // order.
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                    .replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
        } else {
            // In all other res XML, a quoted @id/x becomes @+id/x, so aapt creates the id when no
            // values file declares it.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Robolectric reads this properties file from the test classpath to find the resource table,
     * the manifest and the app package. The paths written are absolute.
     */
    static void writeTestConfig(Path out, Path manifest) throws IOException {
        write(out.resolve("test-classes/com/android/tools/test_config.properties"), (
                "android_resource_apk=" + out.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + manifest + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Each file's path is hashed before its bytes, so a rename changes the hash as well as an edit
     * does. AARs add only their names, so a changed AAR under the same name does not trigger a
     * rebuild.
     */
    static String hash(Path res, Path manifest, List<Path> aars) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        List<Path> files = new ArrayList<>(List.of(manifest, Paths.get("tools/AndroidRes.java"),
                Paths.get("src/main/java/" + APP_PACKAGE.replace('.', '/') + "/R.java")));
        try (Stream<Path> s = Files.walk(res)) {
            s.filter(Files::isRegularFile).sorted().forEach(files::add);
        }
        for (Path f : files) {
            md.update(f.toString().getBytes(StandardCharsets.UTF_8));
            md.update(Files.readAllBytes(f));
        }
        aars.forEach(a -> md.update(a.getFileName().toString().getBytes(StandardCharsets.UTF_8)));
        return HexFormat.of().formatHex(md.digest());
    }

    /**
     * Creates any missing parent folders, then writes the file, replacing one that already exists.
     */
    static void write(Path file, byte[] data) throws IOException {
        Files.createDirectories(file.getParent());
        Files.write(file, data);
    }

    /**
     * Copies regular files only, so empty folders are not recreated.
     */
    static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                if (Files.isRegularFile(p)) {
                    write(to.resolve(from.relativize(p).toString()), Files.readAllBytes(p));
                }
            }
        }
    }

    /**
     * Deletes in reverse lexical order, so every file and subfolder goes before the folder that
     * holds it. A missing folder is not an error.
     */
    static void delete(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted((a, b) -> b.compareTo(a))::iterator) {
                Files.delete(p);
            }
        }
    }
}
