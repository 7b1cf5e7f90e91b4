-- resource.db: opened as the main database (DBHelper); system.db is attached to it as sub_db.
-- Holds the tables the A_DBDefine "resource.sqlite" table-name comments list, plus db_version.
-- Numeric columns are INTEGER because the code writes numbers as quoted text ('1000').

CREATE TABLE db_version (version INTEGER NOT NULL);
INSERT INTO db_version VALUES (1);

-- One row; every reader takes the last row. Defaults as ClothFragment.charaReset writes them.
CREATE TABLE tb_sysChara (
  accessory1 INTEGER NOT NULL DEFAULT 0, accessory2 INTEGER NOT NULL DEFAULT 0,
  accessory3 INTEGER NOT NULL DEFAULT 0, flont_hair INTEGER NOT NULL DEFAULT 2000,
  cloth INTEGER NOT NULL DEFAULT 3000, eyebrow INTEGER NOT NULL DEFAULT 4000,
  eye INTEGER NOT NULL DEFAULT 5000, mouth INTEGER NOT NULL DEFAULT 6000,
  head INTEGER NOT NULL DEFAULT 7000, back_hair INTEGER NOT NULL DEFAULT 8000,
  bg INTEGER NOT NULL DEFAULT 9000);
INSERT INTO tb_sysChara DEFAULT VALUES;

-- Owned items: stateFlg 1 = obtained, 2 = downloaded/usable. No UNIQUE on clothID (PopDLFragment
-- adds a state-2 row next to a state-1 row).
CREATE TABLE tb_sysGetCloth (id INTEGER PRIMARY KEY, clothID INTEGER NOT NULL,
  stateFlg INTEGER NOT NULL DEFAULT 1);
INSERT INTO tb_sysGetCloth (clothID, stateFlg) VALUES
  (2000, 2), (3000, 2), (4000, 2), (5000, 2), (1000, 2),
  (12000, 1);  -- free colour pack already obtained, not yet downloaded (store shows it as DL)

-- achiveCategory: 1 bootCnt .. 9 yandere4_cnt; 10-12 = voices heard of charaBase 1-3.
CREATE TABLE tb_achivement (NO INTEGER PRIMARY KEY, achiveCategory INTEGER NOT NULL,
  achiveCount INTEGER NOT NULL, achiveItemNO INTEGER NOT NULL);
INSERT INTO tb_achivement VALUES
  (1, 1, 3, 1011),
  (2, 10, 7, 1001);

-- loveCnt 0: mode 7; 1-2: modes 4, 5, 6 (three rows, so chkCharaMode switches personality);
-- 3-6: mode 2; 7-10: mode 1. category picks the tb_cloth_eye rows (1 normal, 2 yandere).
CREATE TABLE tb_mode (mode INTEGER NOT NULL, category INTEGER NOT NULL, BG INTEGER NOT NULL,
  head INTEGER NOT NULL, maxLoveCnt INTEGER NOT NULL, minLoveCnt INTEGER NOT NULL);
INSERT INTO tb_mode VALUES
  (1, 1, 9000, 7000, 10, 7),
  (2, 1, 9000, 7000, 6, 3),
  (4, 2, 9000, 7000, 2, 1),
  (5, 2, 9000, 7000, 2, 1),
  (6, 2, 9000, 7000, 2, 1),
  (7, 2, 9000, 7000, 0, 0);

CREATE TABLE tb_event (NO INTEGER PRIMARY KEY, month INTEGER NOT NULL, day INTEGER NOT NULL,
  eventText TEXT NOT NULL DEFAULT '');
INSERT INTO tb_event VALUES (1, 12, 24, 'クリスマス');

-- Written by the app only.
CREATE TABLE tb_getVoice (no INTEGER PRIMARY KEY, baseNo INTEGER NOT NULL,
  charaBase INTEGER NOT NULL, mode INTEGER NOT NULL,
  getFlg INTEGER NOT NULL DEFAULT 0, playFlg INTEGER NOT NULL DEFAULT 0);
CREATE TABLE tb_getEvent (no INTEGER PRIMARY KEY, monthFlg INTEGER NOT NULL,
  dateFlg INTEGER NOT NULL, yandereFlg INTEGER NOT NULL, eventNo INTEGER NOT NULL);
CREATE TABLE tb_getVoiceAdd (id INTEGER PRIMARY KEY, itemNO INTEGER NOT NULL,
  charaBase INTEGER NOT NULL, addFlg INTEGER NOT NULL);
