/*
 * Collects the entity sources (ComplimentaryPosition.java from the source root args[0], plus the
 * .java files in its database folder) and runs greenDAO's generator over them as one schema named
 * "default", writing into the core.database package under args[1].
 */
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.codemodifier.Greendao3Generator;
import org.greenrobot.greendao.codemodifier.SchemaOptions;

/** Build step: greenDAO's own generator over the entity sources; writes DAOs and DaoMaster to args[1]. */
public class GreenDaoGenerate {
    public static void main(String[] args) {
        List<File> entities = new ArrayList<>();
        entities.add(new File(args[0], "ComplimentaryPosition.java"));
        for (File f : new File(args[0], "database").listFiles()) {
            // DaoSession.java is skipped because it is not an entity source.
            if (f.getName().endsWith(".java") && !f.getName().equals("DaoSession.java")) entities.add(f);
        }
        new Greendao3Generator().run(entities, Map.of("default",
                new SchemaOptions("default", 1, "com.norradex.inforino.core.database", new File(args[1]), null)));
    }
}
