import MitaRex.CtreeDb.CTDatabase;
import MitaRex.CtreeDb.CTRecord;
import MitaRex.CtreeDb.CTSession;
import MitaRex.CtreeDb.CTTable;
import java.io.File;
import java.math.BigDecimal;

/**
 * A short example: creates a session dictionary in a fresh folder and logs on, creates a database
 * with a table of products indexed by name, writes three records, reads them back in index order,
 * finds one by its key, and logs off.
 */
public class Example {

    // The stand-in engine's values (stubs/README.md): field types and the "equal" find mode
    static final int INTEGER = 4, NUMBER = 8, VARCHAR = 11, FIND_EQUAL = 1;

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "example-data");
        deleteAll(dir);
        dir.mkdirs();
        CTSession.SetLocalDirectory(dir.getPath());

        CTSession session = new CTSession();
        session.Create("server@localhost", "admin", "secret");
        session.Logon("server@localhost", "admin", "secret");
        System.out.println("Logged on to " + session.GetServerName() + " as " + session.GetUserLogonName());

        session.CreateDatabase("shop", "");
        CTDatabase db = new CTDatabase(session);
        db.connect("shop");
        CTTable table = new CTTable(db);
        table.AddField("id", INTEGER, 4);
        table.AddField("name", VARCHAR, 32);
        table.AddField("price", NUMBER, 8);
        table.AddSegment(table.AddIndex("byName", 0, false, false), "name", 0);
        table.Create("products", 0);
        table.Open("products", 0);

        CTRecord rec = new CTRecord(table);
        String[][] products = {{"pear", "0.80"}, {"apple", "0.45"}, {"fig", "1.20"}};
        for (int i = 0; i < products.length; i++) {
            rec.Clear();
            rec.SetFieldAsInt("id", i + 1);
            rec.SetFieldAsString("name", products[i][0]);
            rec.SetFieldAsBigDecimal("price", new BigDecimal(products[i][1]));
            rec.Write();
        }

        System.out.println("Products by name:");
        for (boolean more = rec.First(); more; more = rec.Next()) {
            System.out.println("  " + rec.GetFieldAsInt("id") + " " + rec.GetFieldAsString("name") + " "
                    + rec.GetFieldAsBigDecimal("price"));
        }

        rec.Clear();
        rec.SetFieldAsString("name", "fig");
        if (rec.Find(FIND_EQUAL)) {
            System.out.println("Found fig: id " + rec.GetFieldAsInt("id") + ", price " + rec.GetFieldAsBigDecimal("price"));
        }

        rec.finalize();
        table.Close();
        db.disconnect();
        session.Logoff();
        System.out.println("Logged off");
    }

    private static void deleteAll(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteAll(c);
        f.delete();
    }
}
