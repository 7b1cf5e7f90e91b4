/*
 * Checks, under Robolectric, the SQLite databases that A_DB sets up in the app's files directory,
 * and the res and sys client classes that read and write them. Each test starts with a call to
 * AppTestSupport.closeDatabase and then A_DB.setDatabase with the application context, and
 * closeDatabase runs again after each test. Tests read and write through the clients rather than
 * through raw SQL. The one exception is a row count, which is taken with
 * DatabaseUtils.queryNumEntries on the readable database.
 */
package net.telmero.yankare_plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import net.telmero.yankare_plus.res.CharaBaseNMBean;
import net.telmero.yankare_plus.res.CharaBaseNMClient;
import net.telmero.yankare_plus.res.LoveSelectAnsBean;
import net.telmero.yankare_plus.res.LoveSelectAnsClient;
import net.telmero.yankare_plus.res.ModeBean;
import net.telmero.yankare_plus.res.ModeClient;
import net.telmero.yankare_plus.res.StoreBean;
import net.telmero.yankare_plus.res.StoreClient;
import net.telmero.yankare_plus.res.StoreVoiceClient;
import net.telmero.yankare_plus.res.VoiceClient;
import net.telmero.yankare_plus.sys.Sys_charaClient;
import net.telmero.yankare_plus.sys.Sys_getClothClient;
import net.telmero.yankare_plus.sys.Sys_systemBean;
import net.telmero.yankare_plus.sys.Sys_systemClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The databases built from src/main/sql, opened the way InitViewActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Application context from Robolectric, passed to every client a test builds.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // closeDatabase runs both before and after each test, so the setDatabase call below is the
        // first open since the last close.
        AppTestSupport.closeDatabase();
        A_DB.setDatabase(context);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.closeDatabase();
    }

    @Test
    public void freshInstallCopiesBothFilesAndAttachesSystemDb() {
        // A single setDatabase call must leave both database files in the files directory.
        assertTrue(new File(context.getFilesDir(), "resource.db").exists());
        assertTrue(new File(context.getFilesDir(), "system.db").exists());
        // tb_sysChara lives in resource.db, tb_system in the attached system.db.
        assertEquals(3000, new Sys_charaClient(context).getAllData().get(0).cloth);
        // The system bean reads the default values: character base 1, and the text "null" for
        // firstDay rather than a Java null.
        Sys_systemBean bean = new Sys_systemClient(context).getBean();
        assertEquals(1, bean.charaBase);
        assertEquals("null", bean.firstDay);
    }

    @Test
    public void secondStartKeepsCopiedFilesAndWrites() throws Exception {
        // Three writes go to three tables, each through its own client: loveCnt in tb_system,
        // cloth in tb_sysChara, and item 3010 with state 2 in the owned-cloth table.
        new Sys_systemClient(context).setData("loveCnt", 9);
        new Sys_charaClient(context).setData("cloth", 3010);
        new Sys_getClothClient(context).insertGetData(3010, 2);

        // Closing and calling setDatabase again acts as a second start, and the reads below must
        // still see all three writes.
        AppTestSupport.closeDatabase();
        A_DB.setDatabase(context);

        assertEquals(9, new Sys_systemClient(context).getBean().loveCnt);
        assertEquals(3010, new Sys_charaClient(context).getAllData().get(0).cloth);
        assertTrue(new Sys_getClothClient(context).chkGetData2(3010));
    }

    @Test
    public void clientsWriteBackAndMatchQuotedNumbers() {
        Sys_systemClient system = new Sys_systemClient(context);
        // Both setData and setDateTime must be visible when the bean is read back with getBean.
        system.setData("mode", 5);
        system.setDateTime("dateSelTime", "2024-01-02 10:00:00");
        Sys_systemBean bean = system.getBean();
        assertEquals(5, bean.mode);
        assertEquals("2024-01-02 10:00:00", bean.dateSelTime);

        // setData writes '1000' as text; chkData compares with the number 1000.
        Sys_charaClient chara = new Sys_charaClient(context);
        chara.setData("accessory1", 1000);
        assertTrue(chara.chkData("accessory1", 1000));

        // A downloaded item (state 2) is not taken back to state 1; the quoted delete removes it.
        Sys_getClothClient cloth = new Sys_getClothClient(context);
        cloth.insertGetData(2010, 2);
        cloth.insertGetData(2010, 1);
        // The second insert with state 1 leaves the stored state at 2.
        assertEquals(2, cloth.getAllData(2010).stateFlg);
        cloth.deleteData(2010);
        assertFalse(cloth.chkGetData(2010));
    }

    @Test
    public void modesCoverEveryLoveCountAndSwitchPersonalityAtThreeRows() {
        // The loop calls chkModeChange for each love count from 0 to 10, requires each result to
        // be non-empty, and gathers every mode that any result contains.
        ModeClient modes = new ModeClient(context);
        Set<Integer> reached = new HashSet<Integer>();
        for (int love = 0; love <= 10; love++) {
            ArrayList<ModeBean> rows = modes.chkModeChange(love);
            assertFalse(rows.isEmpty());
            for (ModeBean m : rows) reached.add(m.mode);
        }
        // Love count 1 must give exactly three mode rows.
        assertEquals(3, modes.chkModeChange(1).size());
        // The gathered set must equal 1, 2, 4, 5, 6 and 7, so no love count in 0 to 10 reaches
        // mode 3.
        assertEquals(new HashSet<Integer>(Arrays.asList(1, 2, 4, 5, 6, 7)), reached);
    }

    @Test
    public void everyCharacterHasALineForEveryTimingInBothModeGroups() {
        VoiceClient voices = new VoiceClient(context);
        for (CharaBaseNMBean c : new CharaBaseNMClient(context).getAllData()) {
            // Five modes times seven categories makes 35 lookups per character, each in that
            // character's own tb_voice_ table with its charaBase and last argument 0.
            for (int mode : new int[] {2, 4, 5, 6, 7}) {
                for (int category = 1; category <= 7; category++) {
                    // The assert message joins nameID, mode and category, so a failure names the
                    // lookup that did not return exactly one row.
                    assertEquals(c.nameID + " " + mode + " " + category, 1,
                            voices.getVoice("tb_voice_" + c.nameID, c.charaBase, mode, category, 0).size());
                }
            }
        }
    }

    @Test
    public void storeListsEveryTabAndRegistersOnlyYankareProducts() {
        StoreClient store = new StoreClient(context);
        Set<Integer> states = new HashSet<Integer>();
        // Together, the cloth table with argument 3 and the accessory table with argument 1 must
        // show every state from 2 to 7.
        for (StoreBean b : store.getStoreData("tb_cloth_cloth", 3)) states.add(b.state);
        for (StoreBean b : store.getStoreData("tb_cloth_accessory", 1)) states.add(b.state);
        assertTrue(states.containsAll(Arrays.asList(2, 3, 4, 5, 6, 7)));
        // Each entry of getStoreCategoryData(0) is passed by its itemNo to the hair table, and
        // each entry of (1) to getVoiceData; every such list needs at least two rows.
        for (StoreBean cat : store.getStoreCategoryData(0)) {
            assertTrue(store.getStoreData("tb_cloth_hair", cat.itemNo).size() >= 2);
        }
        for (StoreBean cat : store.getStoreCategoryData(1)) {
            assertTrue(store.getVoiceData(cat.itemNo).size() >= 2);
        }
        // Every product returned by getObserverData must have an ID that starts with yankare.
        for (StoreBean b : store.getObserverData()) {
            assertTrue(b.storeProductID.startsWith("yankare"));
        }
        // The seeded colour pack is owned and not yet downloaded, so the store offers its download.
        StoreBean pack = store.getStoreData("tb_cloth_hair", 12).get(0);
        // getFlg 1 is the state the test names as owned and not yet downloaded.
        assertEquals(1, pack.getFlg);
    }

    @Test
    public void itemLookupsAnswerNullForAnUnknownItemAndAnswersComeFromTheirTable() {
        // Item 999 matches no row, so both lookups return null.
        assertNull(new StoreClient(context).getItemData(999));
        assertNull(new StoreVoiceClient(context).getAllData(999));
        ArrayList<LoveSelectAnsBean> answers = new LoveSelectAnsClient(context).getAllData();
        // The answer list must hold every row of tb_sel_loveSelectAns, counted directly on the
        // readable database.
        assertEquals(DatabaseUtils.queryNumEntries(A_DB.getInstance(context).getReadableDatabase(), "tb_sel_loveSelectAns"),
                answers.size());
        assertNotNull(answers.get(0).ansVoice);
    }
}
