// Runs inside Maven (gmavenplus, phase generate-sources), after aar2jar.groovy.
// Uses Debian's aapt2 (package aapt) with Debian's framework-res.apk (API 29, package
// android-framework-res) as the platform to
//  * compile src/main/res + the res/ of every AAR and link them into target/resources.ap_,
//  * generate R.java for the app package and for every AAR package (--extra-packages) into
//    target/generated-sources/r with non-final ids (as AGP does for libraries),
// and writes com/android/tools/test_config.properties (what AGP's includeAndroidResources writes)
// so that Robolectric loads that resource APK and the manifest.
// Why not aapt v1: it rejects the <id name=".."/> tags that every modern AAR's values.xml has.
// Why not android-all as -I: neither Debian aapt nor aapt2 can read its API-35 resources.arsc.
// Why the filter: the only framework attribute the AARs use that API 29 lacks is android:lStar
// (API 31, androidx.core color state lists); references to it are removed from the copies.
def base = project.basedir
def tgt = new File(project.build.directory)
def aarRoot = new File(tgt, 'aar')
def work = new File(tgt, 'aapt'); work.deleteDir(); work.mkdirs()
def manifest = new File(base, 'src/main/AndroidManifest.xml')
if (!manifest.isFile()) { log.info("aapt2: no ${manifest}, no R.java/resources generated"); return }
def appPkg = (manifest.text =~ /package\s*=\s*"([^"]+)"/)[0][1]
def framework = new File(System.getProperty('android.framework.res', '/usr/share/android-framework-res/framework-res.apk'))
if (!framework.isFile()) throw new IllegalStateException("$framework missing: apt-get install -y aapt android-framework-res")
def missingAttrs = ['lStar']

def run = { List cmd ->
    def p = cmd.execute(); def out = new StringBuffer(), err = new StringBuffer()
    p.waitForProcessOutput(out, err)
    new File(work, 'aapt2.log') << (cmd.join(' ') + '\n' + out + err + '\n')
    if (p.exitValue() != 0) throw new IllegalStateException("${cmd[0..1].join(' ')} failed (${p.exitValue()}), see target/aapt/aapt2.log:\n" + err.toString().take(3000))
}
def copyFiltered = { File from, File to ->
    from.eachFileRecurse { f ->
        if (f.isDirectory()) return
        def dest = new File(to, from.toPath().relativize(f.toPath()).toString()); dest.parentFile.mkdirs()
        if (f.name.endsWith('.xml') && missingAttrs.any { f.text.contains("android:$it") }) {
            def t = f.text
            missingAttrs.each { a ->
                t = t.replaceAll(/\s*<attr\s+name="android:$a"\s*\/>/, '')
                t = t.replaceAll(/(?s)\s*<item\s+name="android:$a"\s*>.*?<\/item>/, '')
                t = t.replaceAll(/\s+android:$a="[^"]*"/, '')
            }
            dest.text = t
        } else {
            dest.bytes = f.bytes
        }
    }
}

def flats = []          // lowest priority first; the app's own res last
def pkgs = [] as LinkedHashSet
int n = 0
new File(aarRoot, 'index.txt').eachLine { line ->
    def (dir, pkg, scope) = line.split('\t', -1) as List
    if (!dir) return
    if (pkg && pkg != appPkg) pkgs << pkg
    def res = new File(aarRoot, "$dir/res")
    if (!res.isDirectory() || res.list().length == 0) return
    def copy = new File(work, "res/${n}"); copyFiltered(res, copy)
    def flat = new File(work, "flat/${n++}.zip"); flat.parentFile.mkdirs()
    run(['aapt2', 'compile', '--dir', copy.path, '-o', flat.path])
    flats << flat
}
flats = flats.reverse()   // index.txt is in resolution order (direct deps first): make them win
def appRes = new File(base, 'src/main/res')
if (appRes.isDirectory()) {
    def flat = new File(work, 'flat/app.zip'); flat.parentFile.mkdirs()
    run(['aapt2', 'compile', '--dir', appRes.path, '-o', flat.path])
    flats << flat
}
def gen = new File(tgt, 'generated-sources/r'); gen.deleteDir(); gen.mkdirs()
def apk = new File(tgt, 'resources.ap_')
def cmd = ['aapt2', 'link', '-I', framework.path, '--manifest', manifest.path, '--auto-add-overlay',
           '--non-final-ids', '--java', gen.path, '-o', apk.path]
if (pkgs) { cmd << '--extra-packages'; cmd << pkgs.join(':') }
// numeric resource ids that the code names keep their values (lines "com.talnetro.app:string/x = 0x7f10002a")
def stableIds = new File(base, 'build-tools/stable-ids.txt')
if (stableIds.isFile()) { cmd << '--stable-ids'; cmd << stableIds.path }
flats.each { cmd << '-R'; cmd << it.path }
// assets (seed data) go into the resource package, where Robolectric's asset manager reads them
def assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) { cmd << '-A'; cmd << assets.path }
run(cmd)
project.addCompileSourceRoot(gen.path)

def cfgDir = new File(tgt, 'test-classes/com/android/tools'); cfgDir.mkdirs()
new File(cfgDir, 'test_config.properties').text = """\
android_merged_manifest=${manifest.absolutePath}
android_merged_assets=${assets.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPkg}
""".stripIndent()
log.info("aapt2: ${flats.size()} res sets linked into ${apk.name}; R.java for ${pkgs.size() + 1} packages; test_config.properties written")
