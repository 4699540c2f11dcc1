// Run by gmavenplus in the 'initialize' phase. Copies src/main/java to target/main-src, leaving out
// each path named in not-built.txt (one path a line, relative to the project root; a line that
// ends in '/' names a whole folder; '#' starts a comment), and makes that copy the compile source root.
import java.nio.file.*

File base = project.basedir
File src = new File(base, 'src/main/java')
File out = new File(project.build.directory, 'main-src')
Set<String> files = [] as Set
List<String> dirs = []
new File(base, 'not-built.txt').eachLine('UTF-8') { String l ->
    l = l.replaceAll(/#.*/, '').trim()
    if (!l) return
    if (l.endsWith('/')) dirs << l else files << l
}
out.deleteDir(); out.mkdirs()
int copied = 0, left = 0
Path root = base.toPath()
src.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
    String rel = root.relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
    if (rel in files || dirs.any { rel.startsWith(it) }) { left++; return }
    File t = new File(out, src.toPath().relativize(f.toPath()).toString())
    t.parentFile.mkdirs(); Files.copy(f.toPath(), t.toPath()); copied++
}
project.compileSourceRoots.remove(src.absolutePath)
project.addCompileSourceRoot(out.absolutePath)
log.info("main-sources: ${copied} files to build, ${left} not yet built (not-built.txt)")
