/*
 * Runtime AARs are unpacked under target/aars, and their jars are expanded into the class output.
 * The res folders that hold files are patched in place and collected, and each manifest package is
 * noted when the AAR has resources or a non-empty R.txt. Test-only AARs only have their jars
 * expanded. Last, one aapt command is built from the collected res folders and packages, and its
 * exit code decides whether the build goes on.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build helper run by Maven (exec-maven-plugin): unzips each AAR, expands its classes.jar and
 * libs/*.jar into target/classes (test-only AARs into target/test-classes), then runs Debian's
 * aapt over the app's resources and the AARs' to make R and target/resources.ap_.
 * Arguments: target dir, R source dir, runtime AAR list, test AAR list (path-separated).
 */
public class AarUnpack {

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path gen = Paths.get(args[1]);
        Set<String> runtime = split(args.length > 2 ? args[2] : "");
        Set<String> test = split(args.length > 3 ? args[3] : "");
        // An AAR listed in both lists is handled once, as runtime, so its classes go only to
        // target/classes.
        test.removeAll(runtime);

        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (String aar : runtime) {
            Path dir = unzip(Paths.get(aar), target.resolve("aars"));
            expandJars(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            // A res tree holding only empty folders counts as no resources, so it is neither
            // patched nor passed to aapt.
            boolean hasRes = Files.isDirectory(res) && hasFiles(res);
            if (hasRes) {
                fixIds(res);
                resDirs.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // A library with an R.txt but no res of its own still gets its package passed to aapt,
            // so that aapt writes an R class in that package as well.
            if (hasRes || (Files.exists(rTxt) && Files.size(rTxt) > 0)) {
                packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            }
        }
        for (String aar : test) {
            expandJars(unzip(Paths.get(aar), target.resolve("aars")), target.resolve("test-classes"));
        }

        Files.createDirectories(gen);
        // The app's own res folder is the first -S; each AAR res folder is appended after it
        // below.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-A", "src/main/assets",
                "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "-S", "src/main/res"));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            // Several packages join into one argument, for example "a.b:c.d".
            cmd.add(String.join(":", packages));
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // waitFor blocks until aapt exits; any nonzero code throws, which fails the Maven run.
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    /**
     * Only entries ending in .aar are kept, in order and without duplicates; "x.aar::y.jar:x.aar"
     * gives {x.aar}, and an empty list gives an empty set.
     */
    static Set<String> split(String list) {
        Set<String> set = new LinkedHashSet<>();
        for (String s : list.split(File.pathSeparator)) {
            if (s.endsWith(".aar")) {
                set.add(s);
            }
        }
        return set;
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static Path unzip(Path zip, Path into) throws IOException {
        // The folder is named after the file without its extension, so lib.aar unpacks into
        // into/lib.
        Path dir = into.resolve(zip.getFileName().toString().replaceAll("\\.aar$", ""));
        extract(Files.newInputStream(zip), dir);
        return dir;
    }

    static void extract(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                Path out = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dir is skipped. Directory entries are
                // skipped too, because parents are created per file.
                if (!out.startsWith(dir) || e.isDirectory()) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                // Files.copy reads just the current entry. Because of REPLACE_EXISTING, a class
                // already present from an earlier jar or run is overwritten.
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void expandJars(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            // classes.jar is listed unconditionally, so an AAR without one is skipped here instead
            // of failing.
            if (Files.exists(jar)) {
                extract(Files.newInputStream(jar), classes);
            }
        }
    }

    /** aapt v1 rejects {@code <id name="x"/>} in values files; it takes the item form. */
    static void fixIds(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                String xml = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                // For example, <id name="foo"/> becomes <item type="id" name="foo"/>, and the rest
                // of the tag is kept.
                String fixed = xml.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
                // Files are rewritten only when a replacement happened.
                if (!fixed.equals(xml)) {
                    Files.write(f, fixed.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                .matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        // A manifest without a package attribute stops the build, since aapt could not be given
        // that package.
        if (!m.find()) {
            throw new IllegalStateException("no package in " + manifest);
        }
        return m.group(1);
    }
}
