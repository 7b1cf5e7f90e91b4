-- system.db: attached by DBHelper as sub_db to resource.db; queries name its tables bare.
-- Holds the tables the A_DBDefine "system.sqlite" table-name comments list, plus tb_sel_date_voice.
-- Placeholder seed: 3 characters (school, maid, miko), store rows for every store state,
-- image/voice names in lower case. Item ids: 1xxx accessory, 2xxx hair, 3xxx cloth, 4xxx eyebrow,
-- 5xxx eye, 6000 mouth, 7000 head, 8000 back hair, 9000 bg, 12xxx colour pack, 13xxx voice add-on.

-- One row; getBean reads the last row. 'null' is the code's text for an unset date.
CREATE TABLE tb_system (
  mode INTEGER NOT NULL DEFAULT 2, nextMode INTEGER NOT NULL DEFAULT 0,
  loveCnt INTEGER NOT NULL DEFAULT 5, charaBase INTEGER NOT NULL DEFAULT 1,
  dateFlg INTEGER NOT NULL DEFAULT 0, dateTime INTEGER NOT NULL DEFAULT 0,
  dateSelTime TEXT NOT NULL DEFAULT 'null',
  bootCnt INTEGER NOT NULL DEFAULT 0, tapCnt INTEGER NOT NULL DEFAULT 0,
  dateCnt INTEGER NOT NULL DEFAULT 0, dateNGCnt INTEGER NOT NULL DEFAULT 0,
  monthEVCnt INTEGER NOT NULL DEFAULT 0,
  yandere1_cnt INTEGER NOT NULL DEFAULT 0, yandere2_cnt INTEGER NOT NULL DEFAULT 0,
  yandere3_cnt INTEGER NOT NULL DEFAULT 0, yandere4_cnt INTEGER NOT NULL DEFAULT 0,
  firstDay TEXT NOT NULL DEFAULT 'null', lastDay TEXT NOT NULL DEFAULT 'null',
  yandere1_subcnt INTEGER NOT NULL DEFAULT 0, yandere2_subcnt INTEGER NOT NULL DEFAULT 0,
  yandere3_subcnt INTEGER NOT NULL DEFAULT 0);
INSERT INTO tb_system DEFAULT VALUES;

-- Characters. charaBase runs 1..N; nameID names the tb_voice_<nameID> table.
CREATE TABLE tb_charaBaseNM (charaBase INTEGER PRIMARY KEY, name TEXT NOT NULL DEFAULT '',
  nameID TEXT NOT NULL DEFAULT '', achivementID INTEGER NOT NULL DEFAULT 0);
INSERT INTO tb_charaBaseNM VALUES (1, '制服', 'school', 10), (2, 'メイド', 'maid', 11), (3, '巫女', 'miko', 12);

-- Cloth -> character. The first row of each charaBase is the cloth that unlocks its voice list.
CREATE TABLE tb_charaBase (charaBase INTEGER NOT NULL, clothID INTEGER NOT NULL);
INSERT INTO tb_charaBase VALUES (1, 3000), (2, 3010), (3, 3020), (1, 3001), (1, 3030);

-- Date invitation: sel1/sel2 are slots 1-4 and the NO of their tb_sel_dateNM label.
CREATE TABLE tb_sel_date (NO INTEGER PRIMARY KEY, sel1 INTEGER NOT NULL, sel2 INTEGER NOT NULL);
INSERT INTO tb_sel_date VALUES (1, 1, 2), (2, 3, 4), (3, 1, 3), (4, 2, 4);
CREATE TABLE tb_sel_dateNM (NO INTEGER PRIMARY KEY, name TEXT NOT NULL DEFAULT '');
INSERT INTO tb_sel_dateNM VALUES (1, '7時〜12時'), (2, '12時〜16時'), (3, '16時〜19時'), (4, '19時〜22時');

-- Date voices: mode 1 (game mode < 3) or 2; category 5 invitation, 0 decline reply, 1-4 slot reply.
CREATE TABLE tb_sel_date_voice (no INTEGER PRIMARY KEY, charaBase INTEGER NOT NULL,
  mode INTEGER NOT NULL, category INTEGER NOT NULL, voicetext TEXT NOT NULL DEFAULT '',
  voicepath TEXT NOT NULL DEFAULT '', eyebrow INTEGER NOT NULL DEFAULT 4000,
  eye INTEGER NOT NULL DEFAULT 5000, mouth INTEGER NOT NULL DEFAULT 1);
INSERT INTO tb_sel_date_voice (charaBase, mode, category, voicetext, voicepath, eyebrow, eye, mouth) VALUES
  (1, 1, 5, '明日、一緒に出かけない？', 'school_a', 4000, 5001, 1),
  (1, 1, 0, 'そっか…また今度ね。', 'school_b', 4002, 5000, 3),
  (1, 1, 1, '朝からだね。楽しみ！', 'school_a', 4000, 5001, 1),
  (1, 1, 2, 'お昼に待ってるね。', 'school_a', 4000, 5000, 1),
  (1, 1, 3, '夕方だね。遅れないでよ？', 'school_a', 4000, 5000, 1),
  (1, 1, 4, '夜だね。約束だよ。', 'school_a', 4000, 5000, 1),
  (1, 2, 5, '明日は私と過ごしてくれるよね？', 'school_b', 4000, 5000, 1),
  (1, 2, 0, 'どうして？誰と会うの？', 'school_b', 4001, 5000, 2),
  (1, 2, 1, '朝からずっと一緒だよ。', 'school_b', 4000, 5000, 1),
  (1, 2, 2, 'お昼、絶対に来てね。', 'school_b', 4000, 5000, 1),
  (1, 2, 3, '夕方、待ってるから。', 'school_b', 4000, 5000, 1),
  (1, 2, 4, '夜は逃がさないよ。', 'school_b', 4000, 5000, 1),
  (2, 1, 5, '明日、お出かけしませんか？', 'maid_a', 4000, 5001, 1),
  (2, 1, 0, 'かしこまりました…', 'maid_b', 4002, 5000, 3),
  (2, 1, 1, '朝からお供いたします。', 'maid_a', 4000, 5001, 1),
  (2, 1, 2, 'お昼にお待ちしております。', 'maid_a', 4000, 5000, 1),
  (2, 1, 3, '夕方にお迎えに上がります。', 'maid_a', 4000, 5000, 1),
  (2, 1, 4, '夜にお待ちしております。', 'maid_a', 4000, 5000, 1),
  (2, 2, 5, '明日は私だけを見てくださいね？', 'maid_b', 4000, 5000, 1),
  (2, 2, 0, 'どなたとお会いになるのですか？', 'maid_b', 4001, 5000, 2),
  (2, 2, 1, '朝から離れませんから。', 'maid_b', 4000, 5000, 1),
  (2, 2, 2, 'お昼、必ずいらしてください。', 'maid_b', 4000, 5000, 1),
  (2, 2, 3, '夕方、ずっとお待ちしています。', 'maid_b', 4000, 5000, 1),
  (2, 2, 4, '夜は二人きりですね。', 'maid_b', 4000, 5000, 1),
  (3, 1, 5, '明日、お参りに行きませんか？', 'miko_a', 4000, 5001, 1),
  (3, 1, 0, '残念です…', 'miko_b', 4002, 5000, 3),
  (3, 1, 1, '朝の境内は気持ちいいですよ。', 'miko_a', 4000, 5001, 1),
  (3, 1, 2, 'お昼にお待ちしています。', 'miko_a', 4000, 5000, 1),
  (3, 1, 3, '夕方の参道で会いましょう。', 'miko_a', 4000, 5000, 1),
  (3, 1, 4, '夜のお祭りに行きましょう。', 'miko_a', 4000, 5000, 1),
  (3, 2, 5, '明日は私と一緒にいてくれますよね？', 'miko_b', 4000, 5000, 1),
  (3, 2, 0, '私よりも大事な用事ですか？', 'miko_b', 4001, 5000, 2),
  (3, 2, 1, '朝から結ばれに行きましょう。', 'miko_b', 4000, 5000, 1),
  (3, 2, 2, 'お昼、お待ちしていますね。', 'miko_b', 4000, 5000, 1),
  (3, 2, 3, '夕方、逃げないでくださいね。', 'miko_b', 4000, 5000, 1),
  (3, 2, 4, '夜はずっと一緒ですよ。', 'miko_b', 4000, 5000, 1);

-- Questions: pattern 1 love select, 2 personality select; mode 1 (game mode < 3) or 2.
-- no is the selNo of the answers (shared by the characters).
CREATE TABLE tb_sel_loveSelect (seq INTEGER PRIMARY KEY, no INTEGER NOT NULL,
  mode INTEGER NOT NULL, pattern INTEGER NOT NULL, charaBase INTEGER NOT NULL,
  voice TEXT NOT NULL DEFAULT '', eyebrow INTEGER NOT NULL DEFAULT 4000,
  eye INTEGER NOT NULL DEFAULT 5000, mouth INTEGER NOT NULL DEFAULT 1,
  voicetext TEXT NOT NULL DEFAULT '', ans_sel1 TEXT NOT NULL DEFAULT '',
  ans_sel2 TEXT NOT NULL DEFAULT '', ans_sel3 TEXT NOT NULL DEFAULT '');
INSERT INTO tb_sel_loveSelect (no, mode, pattern, charaBase, voice, voicetext, ans_sel1, ans_sel2, ans_sel3) VALUES
  (1, 1, 1, 1, 'school_a', '私のこと、どう思ってる？', '大好き', '友達かな', '別に'),
  (2, 1, 2, 1, 'school_b', 'もし私が他の人と話してたら？', '離さない', 'ずっと見てる', 'いないと困る'),
  (3, 2, 1, 1, 'school_b', '私のこと、好きだよね？', 'もちろん', 'たぶん', 'どうかな'),
  (4, 2, 2, 1, 'school_b', 'ずっと一緒にいてくれる？', '縛ってでも', 'どこまでも', '頼りにしてる'),
  (1, 1, 1, 2, 'maid_a', 'ご主人様、私のことをどう思われますか？', '大好き', '友達かな', '別に'),
  (2, 1, 2, 2, 'maid_b', '私が他の方にお仕えしたら？', '離さない', 'ずっと見てる', 'いないと困る'),
  (3, 2, 1, 2, 'maid_b', '私のこと、お好きですよね？', 'もちろん', 'たぶん', 'どうかな'),
  (4, 2, 2, 2, 'maid_b', 'ずっとお側にいてもいいですか？', '縛ってでも', 'どこまでも', '頼りにしてる'),
  (1, 1, 1, 3, 'miko_a', '私のこと、どう思っていますか？', '大好き', '友達かな', '別に'),
  (2, 1, 2, 3, 'miko_b', '私が他の方と話していたら？', '離さない', 'ずっと見てる', 'いないと困る'),
  (3, 2, 1, 3, 'miko_b', '私のこと、好きですよね？', 'もちろん', 'たぶん', 'どうかな'),
  (4, 2, 2, 3, 'miko_b', 'ずっと一緒にいてくれますか？', '縛ってでも', 'どこまでも', '頼りにしてる');

-- Answers per (pattern, selNo, btnTag 0-2). Pattern 1: ansLove is the love change;
-- pattern 2: ansLove is added to yandere1/2/3_subcnt for tag 0/1/2.
CREATE TABLE tb_sel_loveSelectAns (seq INTEGER PRIMARY KEY, pattern INTEGER NOT NULL,
  selNo INTEGER NOT NULL, btnTag INTEGER NOT NULL, ansVoice TEXT NOT NULL DEFAULT '',
  ansLove INTEGER NOT NULL DEFAULT 0, eyebrow INTEGER NOT NULL DEFAULT 4000,
  eye INTEGER NOT NULL DEFAULT 5000, mouth INTEGER NOT NULL DEFAULT 1,
  voicetext TEXT NOT NULL DEFAULT '');
INSERT INTO tb_sel_loveSelectAns (pattern, selNo, btnTag, ansVoice, ansLove, eyebrow, eye, mouth, voicetext) VALUES
  (1, 1, 0, 'select_ans', 2, 4000, 5001, 1, 'うれしい！'),
  (1, 1, 1, 'select_ans', 1, 4000, 5000, 1, 'そっか、友達か。'),
  (1, 1, 2, 'select_ans', -2, 4002, 5000, 3, 'ひどい…'),
  (2, 2, 0, 'select_ans', 1, 4001, 5000, 1, '絶対に離さないでね。'),
  (2, 2, 1, 'select_ans', 1, 4000, 5000, 1, 'ずっと見ててね。'),
  (2, 2, 2, 'select_ans', 1, 4002, 5000, 1, '私がいないとだめなんだね。'),
  (1, 3, 0, 'select_ans', 3, 4000, 5001, 1, 'やっぱりね。'),
  (1, 3, 1, 'select_ans', 1, 4000, 5000, 1, 'たぶん、って何？'),
  (1, 3, 2, 'select_ans', -1, 4001, 5000, 2, '許さない。'),
  (2, 4, 0, 'select_ans', 1, 4001, 5000, 1, 'うん、縛っておいて。'),
  (2, 4, 1, 'select_ans', 1, 4000, 5000, 1, 'どこまでもついていくよ。'),
  (2, 4, 2, 'select_ans', 1, 4002, 5000, 1, 'もっと頼って。');

-- Lines per character. mode: 1 normal (game modes 1-2), 3 common yandere + 4..7 per personality
-- (game modes 4-7). category: 1 morning, 2 noon, 3 night, 4 late night, 5 tap, 6 adult tap, 7 shake.
-- NO runs 1..n per (charaBase, mode). addFlg n = needs voice add-on level n. patterm = parts (1-3).
-- mouth: 2 angry, 3 sad, other smile. eye/eyebrow 5000/4000 = saved colour, +1/+2 = expression.
CREATE TABLE tb_voice_school (NO INTEGER NOT NULL, charaBase INTEGER NOT NULL,
  mode INTEGER NOT NULL, category INTEGER NOT NULL, addFlg INTEGER NOT NULL DEFAULT 0,
  patterm INTEGER NOT NULL DEFAULT 1, voicetext TEXT NOT NULL DEFAULT '',
  filePath1 TEXT NOT NULL DEFAULT '', filePath2 TEXT NOT NULL DEFAULT '',
  filePath3 TEXT NOT NULL DEFAULT '',
  eyebrow1 INTEGER NOT NULL DEFAULT 4000, eyebrow2 INTEGER NOT NULL DEFAULT 4000,
  eyebrow3 INTEGER NOT NULL DEFAULT 4000, eye1 INTEGER NOT NULL DEFAULT 5000,
  eye2 INTEGER NOT NULL DEFAULT 5000, eye3 INTEGER NOT NULL DEFAULT 5000,
  mouth1 INTEGER NOT NULL DEFAULT 1, mouth2 INTEGER NOT NULL DEFAULT 1,
  mouth3 INTEGER NOT NULL DEFAULT 1);
CREATE TABLE tb_voice_maid (NO INTEGER NOT NULL, charaBase INTEGER NOT NULL,
  mode INTEGER NOT NULL, category INTEGER NOT NULL, addFlg INTEGER NOT NULL DEFAULT 0,
  patterm INTEGER NOT NULL DEFAULT 1, voicetext TEXT NOT NULL DEFAULT '',
  filePath1 TEXT NOT NULL DEFAULT '', filePath2 TEXT NOT NULL DEFAULT '',
  filePath3 TEXT NOT NULL DEFAULT '',
  eyebrow1 INTEGER NOT NULL DEFAULT 4000, eyebrow2 INTEGER NOT NULL DEFAULT 4000,
  eyebrow3 INTEGER NOT NULL DEFAULT 4000, eye1 INTEGER NOT NULL DEFAULT 5000,
  eye2 INTEGER NOT NULL DEFAULT 5000, eye3 INTEGER NOT NULL DEFAULT 5000,
  mouth1 INTEGER NOT NULL DEFAULT 1, mouth2 INTEGER NOT NULL DEFAULT 1,
  mouth3 INTEGER NOT NULL DEFAULT 1);
CREATE TABLE tb_voice_miko (NO INTEGER NOT NULL, charaBase INTEGER NOT NULL,
  mode INTEGER NOT NULL, category INTEGER NOT NULL, addFlg INTEGER NOT NULL DEFAULT 0,
  patterm INTEGER NOT NULL DEFAULT 1, voicetext TEXT NOT NULL DEFAULT '',
  filePath1 TEXT NOT NULL DEFAULT '', filePath2 TEXT NOT NULL DEFAULT '',
  filePath3 TEXT NOT NULL DEFAULT '',
  eyebrow1 INTEGER NOT NULL DEFAULT 4000, eyebrow2 INTEGER NOT NULL DEFAULT 4000,
  eyebrow3 INTEGER NOT NULL DEFAULT 4000, eye1 INTEGER NOT NULL DEFAULT 5000,
  eye2 INTEGER NOT NULL DEFAULT 5000, eye3 INTEGER NOT NULL DEFAULT 5000,
  mouth1 INTEGER NOT NULL DEFAULT 1, mouth2 INTEGER NOT NULL DEFAULT 1,
  mouth3 INTEGER NOT NULL DEFAULT 1);
INSERT INTO tb_voice_school (NO, charaBase, mode, category, addFlg, voicetext, filePath1, eyebrow1, eye1, mouth1) VALUES
  (1, 1, 1, 1, 0, 'おはよう。今日も一日がんばろうね。', 'school_a', 4000, 5001, 1),
  (2, 1, 1, 2, 0, 'こんにちは。お昼はもう食べた？', 'school_a', 4000, 5000, 1),
  (3, 1, 1, 3, 0, 'こんばんは。今日はどうだった？', 'school_a', 4000, 5000, 1),
  (4, 1, 1, 4, 0, 'こんな時間まで起きてるの？早く寝なきゃ。', 'school_b', 4002, 5000, 3);
INSERT INTO tb_voice_school (NO, charaBase, mode, category, patterm, voicetext, filePath1, filePath2, filePath3, eyebrow1, mouth1, mouth2, mouth3) VALUES
  (5, 1, 1, 5, 2, 'なに？どうかした？', 'school_a', 'school_b', '', 4000, 1, 1, 1),
  (6, 1, 1, 6, 3, 'ちょっと！どこ触ってるの！もう…', 'school_a', 'school_b', 'school_a', 4001, 2, 2, 3);
INSERT INTO tb_voice_school (NO, charaBase, mode, category, addFlg, voicetext, filePath1, eyebrow1, eye1, mouth1) VALUES
  (7, 1, 1, 7, 0, 'わっ、揺らさないで！', 'school_b', 4001, 5000, 2),
  (8, 1, 1, 5, 1, 'ねえ、もっとお話ししよう？', 'school_add1', 4000, 5001, 1),
  (9, 1, 1, 6, 2, 'もう、しょうがないなあ。', 'school_add2', 4000, 5001, 1),
  (1, 1, 3, 1, 0, 'おはよう。昨日は誰と話してたの？', 'school_b', 4000, 5000, 1),
  (2, 1, 3, 2, 0, 'お昼も一緒にいてくれるよね？', 'school_b', 4000, 5000, 1),
  (3, 1, 3, 3, 0, 'やっと帰ってきた。ずっと待ってたんだよ。', 'school_b', 4000, 5000, 1),
  (4, 1, 3, 4, 0, '眠れないの。あなたのことばかり考えてて。', 'school_b', 4002, 5000, 3),
  (5, 1, 3, 5, 0, 'ふふ、やっと触ってくれた。', 'school_b', 4000, 5001, 1),
  (6, 1, 3, 6, 0, '私以外に触ったら、許さないから。', 'school_b', 4001, 5000, 2),
  (7, 1, 3, 7, 0, '逃げようとしても無駄だよ。', 'school_b', 4001, 5000, 2),
  (1, 1, 4, 5, 0, 'どこにも行かせないから。', 'school_b', 4001, 5000, 2),
  (2, 1, 4, 6, 0, '私だけ見ていればいいの。', 'school_b', 4000, 5000, 1),
  (1, 1, 5, 5, 0, 'あなたのこと、全部知りたいな。', 'school_b', 4000, 5001, 1),
  (2, 1, 5, 6, 0, '今日は何をしてたの？全部教えて。', 'school_b', 4000, 5000, 1),
  (1, 1, 6, 5, 0, 'あなたがいないと、だめなの。', 'school_b', 4002, 5000, 3),
  (2, 1, 6, 6, 0, '置いていかないでね…', 'school_b', 4002, 5000, 3),
  (1, 1, 7, 5, 0, 'ずっと、ずっと一緒だよ。', 'school_b', 4000, 5001, 1),
  (2, 1, 7, 6, 0, '邪魔する人は、いなくなればいいのに。', 'school_b', 4001, 5000, 2);

INSERT INTO tb_voice_maid (NO, charaBase, mode, category, addFlg, voicetext, filePath1, eyebrow1, eye1, mouth1) VALUES
  (1, 2, 1, 1, 0, 'おはようございます、朝のお支度はできております。', 'maid_a', 4000, 5001, 1),
  (2, 2, 1, 2, 0, 'お昼のご用意をいたしましょうか？', 'maid_a', 4000, 5000, 1),
  (3, 2, 1, 3, 0, 'お帰りなさいませ。お疲れさまでした。', 'maid_a', 4000, 5000, 1),
  (4, 2, 1, 4, 0, '夜更かしはお体に障りますよ。', 'maid_b', 4002, 5000, 3),
  (5, 2, 1, 5, 0, 'はい、何かご用でしょうか？', 'maid_a', 4000, 5001, 1),
  (6, 2, 1, 6, 0, 'そ、そこはいけません！', 'maid_b', 4001, 5000, 2),
  (7, 2, 1, 7, 0, 'きゃっ、揺らさないでください！', 'maid_b', 4001, 5000, 2),
  (8, 2, 1, 5, 1, 'もっとお仕えさせてくださいね。', 'maid_add1', 4000, 5001, 1),
  (1, 2, 3, 1, 0, 'おはようございます。昨夜はどちらに？', 'maid_b', 4000, 5000, 1),
  (2, 2, 3, 2, 0, 'お昼も私がお側におります。', 'maid_b', 4000, 5000, 1),
  (3, 2, 3, 3, 0, 'お帰りが遅いので、ずっと待っておりました。', 'maid_b', 4000, 5000, 1),
  (4, 2, 3, 4, 0, '眠れません。あなたのことばかり考えて。', 'maid_b', 4002, 5000, 3),
  (5, 2, 3, 5, 0, 'ふふ、やっと触れてくださいましたね。', 'maid_b', 4000, 5001, 1),
  (6, 2, 3, 6, 0, '他の方には触れないでくださいね。', 'maid_b', 4001, 5000, 2),
  (7, 2, 3, 7, 0, '逃がしませんよ、ご主人様。', 'maid_b', 4001, 5000, 2),
  (1, 2, 4, 5, 0, 'このお屋敷から出しませんから。', 'maid_b', 4001, 5000, 2),
  (2, 2, 4, 6, 0, '私だけをお使いください。', 'maid_b', 4000, 5000, 1),
  (1, 2, 5, 5, 0, 'ご主人様のことは全部把握しております。', 'maid_b', 4000, 5001, 1),
  (2, 2, 5, 6, 0, '今日のご予定、全部お聞かせください。', 'maid_b', 4000, 5000, 1),
  (1, 2, 6, 5, 0, 'ご主人様がいないと、私…', 'maid_b', 4002, 5000, 3),
  (2, 2, 6, 6, 0, '置いていかないでくださいね…', 'maid_b', 4002, 5000, 3),
  (1, 2, 7, 5, 0, 'ずっと、ずっとお仕えいたします。', 'maid_b', 4000, 5001, 1),
  (2, 2, 7, 6, 0, '邪魔な方は、私が片付けますね。', 'maid_b', 4001, 5000, 2);

INSERT INTO tb_voice_miko (NO, charaBase, mode, category, addFlg, voicetext, filePath1, eyebrow1, eye1, mouth1) VALUES
  (1, 3, 1, 1, 0, 'おはようございます。良い一日になりますように。', 'miko_a', 4000, 5001, 1),
  (2, 3, 1, 2, 0, 'こんにちは。境内のお掃除が終わりました。', 'miko_a', 4000, 5000, 1),
  (3, 3, 1, 3, 0, 'こんばんは。今日もお疲れさまでした。', 'miko_a', 4000, 5000, 1),
  (4, 3, 1, 4, 0, 'もう丑三つ時ですよ。お休みください。', 'miko_b', 4002, 5000, 3),
  (5, 3, 1, 5, 0, 'はい、お呼びですか？', 'miko_a', 4000, 5001, 1),
  (6, 3, 1, 6, 0, 'ば、罰が当たりますよ！', 'miko_b', 4001, 5000, 2),
  (7, 3, 1, 7, 0, 'わっ、揺らさないでください！', 'miko_b', 4001, 5000, 2),
  (8, 3, 1, 5, 1, 'お守り、大事にしてくださいね。', 'miko_add1', 4000, 5001, 1),
  (1, 3, 3, 1, 0, 'おはようございます。昨日は誰とお会いに？', 'miko_b', 4000, 5000, 1),
  (2, 3, 3, 2, 0, 'お昼もここにいてくださいますよね？', 'miko_b', 4000, 5000, 1),
  (3, 3, 3, 3, 0, 'やっと来てくださいました。ずっと待っていました。', 'miko_b', 4000, 5000, 1),
  (4, 3, 3, 4, 0, '眠れません。あなたのことばかり祈っていて。', 'miko_b', 4002, 5000, 3),
  (5, 3, 3, 5, 0, 'ふふ、やっと触れてくれましたね。', 'miko_b', 4000, 5001, 1),
  (6, 3, 3, 6, 0, '他の方に触れたら、祟りますよ。', 'miko_b', 4001, 5000, 2),
  (7, 3, 3, 7, 0, '逃げても、縁は切れませんよ。', 'miko_b', 4001, 5000, 2),
  (1, 3, 4, 5, 0, 'この社から出しませんから。', 'miko_b', 4001, 5000, 2),
  (2, 3, 4, 6, 0, '私だけを見ていてください。', 'miko_b', 4000, 5000, 1),
  (1, 3, 5, 5, 0, 'あなたのこと、全部占ってあげます。', 'miko_b', 4000, 5001, 1),
  (2, 3, 5, 6, 0, '今日は何をしていたのですか？全部教えて。', 'miko_b', 4000, 5000, 1),
  (1, 3, 6, 5, 0, 'あなたがいないと、私…', 'miko_b', 4002, 5000, 3),
  (2, 3, 6, 6, 0, '置いていかないでくださいね…', 'miko_b', 4002, 5000, 3),
  (1, 3, 7, 5, 0, 'ずっと、ずっと結ばれていましょう。', 'miko_b', 4000, 5001, 1),
  (2, 3, 7, 6, 0, '邪魔する人には、お祓いが必要ですね。', 'miko_b', 4001, 5000, 2);

-- Parts. Image names are file names under files/resources/image (iconPath: .../image/icon).
-- Eye/eyebrow imgPath values are tile names of the scene's eye/eyebrow sheets. 'null' = none.
-- Hair: tens = style (category), units = colour.
CREATE TABLE tb_cloth_hair (id INTEGER PRIMARY KEY, category INTEGER NOT NULL,
  flont_imgPath TEXT NOT NULL DEFAULT '', back_imgPath TEXT NOT NULL DEFAULT '',
  imgNM TEXT NOT NULL DEFAULT '', iconPath TEXT NOT NULL DEFAULT 'null');
INSERT INTO tb_cloth_hair VALUES
  (2000, 1, '02_nomal_1', '08_nomal_1', 'ナチュラル', 'ic_hair_nomal_1'),
  (2001, 1, '02_nomal_2', '08_nomal_1', 'ナチュラル 黒', 'ic_hair_nomal_2'),
  (2010, 2, '02_short_1', '08_short_1', 'ショート', 'ic_hair_short_1'),
  (2011, 2, '02_short_2', '08_short_1', 'ショート 黒', 'ic_hair_short_2'),
  (2020, 3, '02_long_1', '08_long_1', 'ロング', 'ic_hair_long_1'),
  (2021, 3, '02_long_2', '08_long_1', 'ロング 黒', 'ic_hair_long_2');

-- Never queried; back hair is drawn from tb_cloth_hair.back_imgPath.
CREATE TABLE tb_cloth_backHair (id INTEGER PRIMARY KEY, category INTEGER NOT NULL DEFAULT 0,
  imgPath TEXT NOT NULL DEFAULT '', imgNM TEXT NOT NULL DEFAULT '', iconPath TEXT NOT NULL DEFAULT 'null');
INSERT INTO tb_cloth_backHair (id, category, imgPath) VALUES (8000, 1, '08_nomal_1');

CREATE TABLE tb_cloth_head (id INTEGER PRIMARY KEY, category INTEGER NOT NULL DEFAULT 0,
  imgPath TEXT NOT NULL DEFAULT '', imgNM TEXT NOT NULL DEFAULT '', iconPath TEXT NOT NULL DEFAULT 'null');
INSERT INTO tb_cloth_head (id, imgPath) VALUES (7000, '07_nomal');

CREATE TABLE tb_cloth_mouth (id INTEGER PRIMARY KEY, category INTEGER NOT NULL DEFAULT 0,
  imgPath TEXT NOT NULL DEFAULT '', imgNM TEXT NOT NULL DEFAULT '', iconPath TEXT NOT NULL DEFAULT 'null');
INSERT INTO tb_cloth_mouth (id, imgPath) VALUES (6000, '06_nomal');

CREATE TABLE tb_cloth_bg (id INTEGER PRIMARY KEY, category INTEGER NOT NULL DEFAULT 0,
  imgPath TEXT NOT NULL DEFAULT '', imgNM TEXT NOT NULL DEFAULT '', iconPath TEXT NOT NULL DEFAULT 'null');
INSERT INTO tb_cloth_bg (id, imgPath) VALUES (9000, '09_nomal');

-- One row per (id, category = tb_mode.category: 1 normal, 2 yandere). Category-1 rows go last:
-- the dress-up file check reads the last row of an id. Only rows with a 02_color_ icon are listed.
CREATE TABLE tb_cloth_eye (id INTEGER NOT NULL, category INTEGER NOT NULL,
  imgPath1 TEXT NOT NULL DEFAULT '', imgPath2 TEXT NOT NULL DEFAULT 'null',
  imgNM TEXT NOT NULL DEFAULT '', iconPath TEXT NOT NULL DEFAULT 'null');
INSERT INTO tb_cloth_eye VALUES
  (5000, 2, '05_yandere_1', 'null', '', 'null'),
  (5001, 2, '05_yandere_3', 'null', '', 'null'),
  (5010, 2, '05_yandere_2', '05_yhalf_2', '', 'null'),
  (5011, 2, '05_yandere_4', 'null', '', 'null'),
  (5000, 1, '05_nomal_1', '05_half_1', '茶色の目', '02_color_1'),
  (5001, 1, '05_smile', 'null', '', 'null'),
  (5010, 1, '05_nomal_2', '05_half_2', '黒い目', '02_color_2'),
  (5011, 1, '05_smile', 'null', '', 'null');

CREATE TABLE tb_cloth_eyebrow (id INTEGER PRIMARY KEY, category INTEGER NOT NULL DEFAULT 0,
  imgPath TEXT NOT NULL DEFAULT '', imgNM TEXT NOT NULL DEFAULT '', iconPath TEXT NOT NULL DEFAULT 'null');
INSERT INTO tb_cloth_eyebrow VALUES
  (4000, 0, '04_nomal', '茶色の眉', '02_color_1'),
  (4001, 0, '04_angry', '', 'null'),
  (4002, 0, '04_sad', '', 'null'),
  (4010, 0, '04_nomal_2', '黒い眉', '02_color_2'),
  (4011, 0, '04_angry_2', '', 'null'),
  (4012, 0, '04_sad_2', '', 'null');

CREATE TABLE tb_cloth_cloth (id INTEGER PRIMARY KEY, category INTEGER NOT NULL DEFAULT 0,
  imgPath TEXT NOT NULL DEFAULT '', imgNM TEXT NOT NULL DEFAULT '', iconPath TEXT NOT NULL DEFAULT 'null');
INSERT INTO tb_cloth_cloth VALUES
  (3000, 0, '03_sailor1a', '制服 夏', 'ic_sailor1a'),
  (3001, 0, '03_sailor1b', '制服 冬', 'ic_sailor1b'),
  (3010, 0, '03_maid', 'メイド服', 'ic_maid'),
  (3020, 0, '03_miko', '巫女服', 'ic_miko'),
  (3030, 0, '03_collab', 'コラボ服', 'ic_collab');

-- category groups accessories; viewFlg 1 marks the row that heads the group in the dress-up list;
-- layer 1-3 = tb_sysChara.accessory1-3.
CREATE TABLE tb_cloth_accessory (id INTEGER PRIMARY KEY, category INTEGER NOT NULL,
  layer INTEGER NOT NULL, imgPath TEXT NOT NULL DEFAULT '', imgNM TEXT NOT NULL DEFAULT '',
  iconPath TEXT NOT NULL DEFAULT 'null', viewFlg INTEGER NOT NULL DEFAULT 0);
INSERT INTO tb_cloth_accessory VALUES
  (1000, 1, 1, '01_ribbon_1', 'リボン 赤', 'ic_ribbon_1', 1),
  (1001, 1, 1, '01_ribbon_2', 'リボン 青', 'ic_ribbon_2', 0),
  (1010, 2, 2, '01_glasses_1', 'メガネ 黒', 'ic_glasses_1', 0),
  (1011, 2, 2, '01_glasses_2', 'メガネ 赤', 'ic_glasses_2', 1);

-- (accessory category, hair category): chkFlg 0 forbids the pair; no row allows it.
CREATE TABLE tb_cloth_accessoryChk (accessoryID INTEGER NOT NULL, hairID INTEGER NOT NULL,
  chkFlg INTEGER NOT NULL);
INSERT INTO tb_cloth_accessoryChk VALUES (2, 3, 0);

-- Downloading clothID also grants getClothID.
CREATE TABLE tb_insertCloth (clothID INTEGER NOT NULL, getClothID INTEGER NOT NULL);
INSERT INTO tb_insertCloth VALUES (3010, 1011);

-- Store. addCategory: 1 accessory, 2 hair, 3 cloth, 10/11 voice add-ons, 12 colour packs.
-- storeFlg 1 = sold in the store, 0 = part of resources.zip. state: 1 base, 2 in-app purchase
-- (storeProductID 'yankare...'), 3 get via URL, 4 collab app (stateURL1 = its package),
-- 5/7 unlocked by an achievement, 6 free download of <serverPath>.zip.
-- No column may share a name with a tb_cloth_* column (the store joins use bare names).
CREATE TABLE tb_store (NO INTEGER PRIMARY KEY, addCategory INTEGER NOT NULL,
  itemNO INTEGER NOT NULL, state INTEGER NOT NULL DEFAULT 0, storeFlg INTEGER NOT NULL DEFAULT 0,
  storeProductID TEXT NOT NULL DEFAULT '', stateURL1 TEXT NOT NULL DEFAULT '',
  stateURL2 TEXT NOT NULL DEFAULT '', storeName TEXT NOT NULL DEFAULT '',
  storeIcon TEXT NOT NULL DEFAULT '', storeDetail TEXT NOT NULL DEFAULT '',
  stateMsg TEXT NOT NULL DEFAULT '', serverPath TEXT NOT NULL DEFAULT '',
  achieveItemID INTEGER NOT NULL DEFAULT 0);
INSERT INTO tb_store (addCategory, itemNO, state, storeFlg, storeProductID, stateURL1, stateURL2,
    storeName, storeIcon, storeDetail, stateMsg, serverPath, achieveItemID) VALUES
  (3, 3000, 1, 0, '', '', '', '制服 夏', 'ic_sailor1a', '最初から持っている制服です。', '', '', 0),
  (3, 3001, 2, 1, 'yankare_cloth_3001', '', '', '制服 冬', 'ic_sailor1b', '冬の制服です。', '購入すると手に入ります。', 'cloth_3001', 0),
  (3, 3010, 6, 1, '', '', '', 'メイド服', 'ic_maid', 'メイド服です。メガネ（赤）が付いてきます。', 'ストアからダウンロードすると手に入ります。', 'cloth_3010', 0),
  (3, 3020, 3, 1, '', 'https://www.example.com/', '', '巫女服', 'ic_miko', '巫女服です。', 'サイトを開くと手に入ります。', 'cloth_3020', 0),
  (3, 3030, 4, 1, '', 'com.example.collab', 'https://play.google.com/store/apps/details?id=com.example.collab', 'コラボ服', 'ic_collab', 'コラボアプリの服です。', 'コラボアプリをインストールすると手に入ります。', 'cloth_3030', 0),
  (2, 2000, 1, 0, '', '', '', 'ナチュラル', 'ic_hair_nomal_1', '最初の髪型です。', '', '', 0),
  (2, 2010, 6, 1, '', '', '', 'ショート', 'ic_hair_short_1', 'ショートヘアです。', 'ストアからダウンロードすると手に入ります。', 'hair_2010', 0),
  (2, 2020, 2, 1, 'yankare_hair_2020', '', '', 'ロング', 'ic_hair_long_1', 'ロングヘアです。', '購入すると手に入ります。', 'hair_2020', 0),
  (12, 12000, 6, 1, '', '', '', 'カラーパック1', '02_color_2', '黒髪（ナチュラル）・黒い目・黒い眉のセットです。', '', 'color_12000', 0),
  (12, 12010, 2, 1, 'yankare_color_12010', '', '', 'カラーパック2', '02_color_2', '黒髪（ショート・ロング）のセットです。', '購入すると手に入ります。', 'color_12010', 0),
  (1, 1000, 1, 0, '', '', '', 'リボン 赤', 'ic_ribbon_1', '最初から持っているリボンです。', '', '', 0),
  (1, 1001, 7, 1, '', '', '', 'リボン 青', 'ic_ribbon_2', '青いリボンです。', '制服のボイスを7個聞くと手に入ります。', 'acc_1001', 0),
  (1, 1010, 6, 1, '', '', '', 'メガネ 黒', 'ic_glasses_1', '黒いメガネです。', 'ストアからダウンロードすると手に入ります。', 'acc_1010', 0),
  (1, 1011, 5, 1, '', '', '', 'メガネ 赤', 'ic_glasses_2', '赤いメガネです。', '3回起動すると手に入ります。', 'acc_1011', 0),
  (10, 13000, 6, 1, '', '', '', '制服ボイス追加1', 'ic_sailor1a', '制服のボイスが増えます。', '', 'voice_13000', 0),
  (10, 13001, 2, 1, 'yankare_voice_13001', '', '', '制服ボイス追加2', 'ic_sailor1a', '制服のボイスがさらに増えます。', '先に「制服ボイス追加1」を手に入れてください。', 'voice_13001', 13000),
  (11, 13010, 6, 1, '', '', '', 'メイドボイス追加', 'ic_maid', 'メイドのボイスが増えます。', '先にメイド服を手に入れてください。', 'voice_13010', 3010),
  (11, 13020, 6, 1, '', '', '', '巫女ボイス追加', 'ic_miko', '巫女のボイスが増えます。', '先に巫女服を手に入れてください。', 'voice_13020', 3020);

-- Store tabs' category lists (read with the tb_store reader, so the same columns).
-- addCategory 0 = hair tab, 1 = voice tab; itemNO = the tb_store.addCategory the row opens.
CREATE TABLE tb_store_category (NO INTEGER PRIMARY KEY, addCategory INTEGER NOT NULL,
  itemNO INTEGER NOT NULL, state INTEGER NOT NULL DEFAULT 0, storeFlg INTEGER NOT NULL DEFAULT 0,
  storeProductID TEXT NOT NULL DEFAULT '', stateURL1 TEXT NOT NULL DEFAULT '',
  stateURL2 TEXT NOT NULL DEFAULT '', storeName TEXT NOT NULL DEFAULT '',
  storeIcon TEXT NOT NULL DEFAULT '', storeDetail TEXT NOT NULL DEFAULT '',
  stateMsg TEXT NOT NULL DEFAULT '', serverPath TEXT NOT NULL DEFAULT '',
  achieveItemID INTEGER NOT NULL DEFAULT 0);
INSERT INTO tb_store_category (addCategory, itemNO, storeName, storeIcon) VALUES
  (0, 2, 'ヘアスタイル', 'store_cat_hair'),
  (0, 12, 'カラーパック', 'store_cat_color'),
  (1, 10, '制服ボイス', 'store_cat_voice'),
  (1, 11, 'メイド・巫女ボイス', 'store_cat_voice');

-- Colour packs: every id clothIDSt..clothIDEd is granted with the pack.
CREATE TABLE tb_store_color (NO INTEGER PRIMARY KEY, itemNO INTEGER NOT NULL,
  clothIDSt INTEGER NOT NULL, clothIDEd INTEGER NOT NULL);
INSERT INTO tb_store_color (itemNO, clothIDSt, clothIDEd) VALUES
  (12000, 2001, 2001), (12000, 4010, 4010), (12000, 5010, 5010),
  (12010, 2011, 2011), (12010, 2021, 2021);

-- Voice add-ons: itemNO -> add-on level addFlg for charaBase (tb_getVoiceAdd).
CREATE TABLE tb_store_voice (NO INTEGER PRIMARY KEY, itemNO INTEGER NOT NULL,
  charaBase INTEGER NOT NULL, addFlg INTEGER NOT NULL);
INSERT INTO tb_store_voice (itemNO, charaBase, addFlg) VALUES
  (13000, 1, 1), (13001, 1, 2), (13010, 2, 1), (13020, 3, 1);
