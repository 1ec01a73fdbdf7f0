import MitaRex.CtreeDb.CTSession;
import java.io.File;

/**
 * A short example: creates a session dictionary in a fresh folder, logs on, prints the server and
 * user names, and logs off.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "example-data");
        deleteAll(dir);
        dir.mkdirs();
        CTSession.SetLocalDirectory(dir.getPath());

        CTSession session = new CTSession();
        session.Create("server@localhost", "admin", "secret");
        session.Logon("server@localhost", "admin", "secret");
        System.out.println("Logged on to " + session.GetServerName() + " as " + session.GetUserLogonName());
        session.Logoff();
        System.out.println("Logged off");
    }

    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteAll(c);
        f.delete();
    }
}
