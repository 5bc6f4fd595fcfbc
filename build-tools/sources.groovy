// Runs inside Maven (gmavenplus, phase generate-sources), before aapt.groovy.
// Copies src/main/java into target/included-sources, leaving out every file that
// build-tools/excluded-sources.txt names (paths relative to src/main/java, '#' starts a comment),
// so that kotlinc and javac compile only the files that are in the build. A stale copy of a file
// that is now excluded or gone is removed, and an unchanged file keeps its time stamp.
// The stand-ins in stubs/app (outside services under their real package names) are compiled
// with the app.
def base = project.basedir
def src = new File(base, 'src/main/java')
def out = new File(project.properties['included.sources'] as String)
def listFile = new File(base, 'build-tools/excluded-sources.txt')
def excluded = [] as Set
listFile.eachLine { line ->
    def path = line.replaceAll(/#.*/, '').trim()
    if (!path) return
    if (!new File(src, path).isFile()) throw new IllegalStateException("excluded-sources.txt names $path, which is not in src/main/java")
    excluded << path
}
def kept = [] as Set
src.eachFileRecurse { f ->
    if (f.isDirectory()) return
    def rel = src.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
    if (excluded.contains(rel)) return
    kept << rel
    def dest = new File(out, rel)
    if (!dest.isFile() || dest.lastModified() != f.lastModified() || dest.length() != f.length()) {
        dest.parentFile.mkdirs()
        dest.bytes = f.bytes
        dest.setLastModified(f.lastModified())
    }
}
if (out.isDirectory()) {
    out.eachFileRecurse { f ->
        if (f.isDirectory()) return
        def rel = out.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
        if (!kept.contains(rel)) f.delete()
    }
}
def stubs = new File(base, 'stubs/app')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)
log.info("sources: ${kept.size()} files in the build, ${excluded.size()} excluded")
