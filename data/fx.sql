-- The parenting-information database fx.db (GuideDao, GrowthChartData, FoodStepAdapter, NumberTextAdapter).
-- The app downloads it from its data host into databases/fx.db; the local server serves data/fx.db.
-- month counts whole months since birth (0-71), stage the week in that month (1-5), day the days since birth.
CREATE TABLE task (id INTEGER PRIMARY KEY, title TEXT, month INTEGER, stage INTEGER, done INTEGER DEFAULT 0);
CREATE TABLE task_tips (tip TEXT, month INTEGER, stage INTEGER);
CREATE TABLE content (day INTEGER, category INTEGER, title TEXT, content TEXT);
CREATE TABLE body (month TEXT, boy_w TEXT, girl_w TEXT, boy_h TEXT, girl_h TEXT);
CREATE TABLE food_plan (month_id INTEGER, tips TEXT);
CREATE TABLE food (food_id INTEGER PRIMARY KEY, month_id INTEGER, name TEXT, tips TEXT, picurl TEXT, time TEXT);
CREATE TABLE food_step (food_id INTEGER, inde INTEGER, step TEXT, picurl TEXT);
CREATE TABLE food_material (food_id INTEGER, inde INTEGER, material TEXT);

-- Standard growth ranges (WHO child growth standards, -2SD~+2SD), weight in kg, length/height in cm.
INSERT INTO body VALUES
('0', '2.5~4.4', '2.4~4.2', '46.1~53.7', '45.4~52.9'), ('1', '3.4~5.8', '3.2~5.5', '50.8~58.6', '49.8~57.6'),
('2', '4.3~7.1', '3.9~6.6', '54.4~62.4', '53.0~61.1'), ('3', '5.0~8.0', '4.5~7.5', '57.3~65.5', '55.6~64.0'),
('4', '5.6~8.7', '5.0~8.2', '59.7~68.0', '57.8~66.4'), ('5', '6.0~9.3', '5.4~8.8', '61.7~70.1', '59.6~68.5'),
('6', '6.4~9.8', '5.7~9.3', '63.3~71.9', '61.2~70.3'), ('7', '6.7~10.3', '6.0~9.8', '64.8~73.5', '62.7~71.9'),
('8', '6.9~10.7', '6.3~10.2', '66.2~75.0', '64.0~73.5'), ('9', '7.1~11.0', '6.5~10.5', '67.5~76.5', '65.3~75.0'),
('10', '7.4~11.4', '6.7~10.9', '68.7~77.9', '66.5~76.4'), ('11', '7.6~11.7', '6.9~11.2', '69.9~79.2', '67.7~77.8'),
('12', '7.7~12.0', '7.0~11.5', '71.0~80.5', '68.9~79.2'), ('15', '8.3~12.8', '7.6~12.4', '74.1~84.2', '72.0~83.0'),
('18', '8.8~13.7', '8.1~13.2', '76.9~87.7', '74.9~86.5'), ('21', '9.2~14.5', '8.6~14.0', '79.4~90.9', '77.5~89.8'),
('24', '9.7~15.3', '9.0~14.8', '81.7~93.9', '80.0~92.9'), ('30', '10.5~16.9', '10.0~16.5', '85.1~98.7', '83.6~97.7'),
('36', '11.3~18.3', '10.8~18.1', '88.7~103.5', '87.4~102.7'), ('42', '12.0~19.7', '11.6~19.8', '91.9~108.0', '90.9~107.2'),
('48', '12.7~21.2', '12.3~21.5', '94.9~111.7', '94.1~111.3'), ('54', '13.4~22.7', '13.0~23.2', '97.8~115.2', '97.1~115.1'),
('60', '14.1~24.2', '13.7~24.9', '100.7~118.7', '99.9~118.9'), ('72', '15.9~27.1', '15.3~27.8', '106.1~125.8', '104.9~125.4');

-- A few texts, spread over every month and week (tasks, tips) or day (contents) the screens page through.
CREATE TEMP TABLE t_text (kind TEXT, k INTEGER, title TEXT, body TEXT);
INSERT INTO t_text VALUES
('task', 0, '给宝宝做一次全身抚触', ''), ('task', 1, '记录宝宝本周的身高和体重', ''), ('task', 2, '带宝宝到户外晒晒太阳', ''),
('task', 3, '和宝宝说说话、唱一首儿歌', ''), ('task', 4, '检查并修剪宝宝的指甲', ''), ('task', 5, '陪宝宝玩一个亲子小游戏', ''),
('task', 6, '清洗消毒宝宝的奶瓶和玩具', ''), ('task', 7, '给宝宝读一本绘本', ''), ('task', 8, '查看疫苗接种计划', ''),
('task', 9, '陪宝宝练习一个新动作', ''),
('tip', 0, '', '保证充足的睡眠，睡前的固定程序能帮助宝宝安稳入睡。'),
('tip', 1, '', '多和宝宝面对面交流，回应宝宝的每一个声音和表情。'),
('tip', 2, '', '按需喂养，留意宝宝饥饿和吃饱的信号。'),
('tip', 3, '', '每天保证一定的户外活动时间，注意防晒和保暖。'),
('tip', 4, '', '给宝宝安全的探索空间，收好小物件和尖锐物品。'),
('tip', 5, '', '定期测量身高体重，与标准曲线对照了解生长情况。'),
('act', 0, '看一看', '拿色彩鲜艳的卡片在宝宝眼前慢慢移动，让宝宝追视。'),
('act', 1, '听一听', '在宝宝两侧轻摇小铃铛，观察宝宝转头寻找声音。'),
('act', 2, '摸一摸', '让宝宝抓握软布、木块等不同质地的物品，感受触觉。'),
('act', 3, '动一动', '扶着宝宝做伸展和蹬腿运动，锻炼四肢力量。'),
('act', 4, '说一说', '对宝宝描述正在做的事情，多重复简单的词语。'),
('act', 5, '找一找', '用毛巾盖住玩具再掀开，和宝宝玩躲猫猫。'),
('care', 0, '皮肤护理', '洗澡水温保持在38到40度，洗后及时擦干皮肤褶皱处。'),
('care', 1, '睡眠护理', '让宝宝仰卧入睡，床上不放枕头和毛绒玩具。'),
('care', 2, '口腔护理', '用干净的纱布或指套牙刷清洁宝宝的牙龈和乳牙。'),
('care', 3, '喂养护理', '喂奶后竖抱宝宝轻拍后背，帮助排出胃里的空气。'),
('care', 4, '衣着护理', '衣物以纯棉宽松为宜，摸宝宝后颈判断冷暖。'),
('care', 5, '如厕护理', '勤换尿布，保持臀部清洁干燥，预防尿布疹。');

WITH RECURSIVE m(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM m WHERE n < 71),
  s(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM s WHERE n < 5)
INSERT INTO task (title, month, stage)
  SELECT t.title, m.n, s.n FROM m, s, t_text t
  WHERE t.kind = 'task' AND t.k IN ((m.n * 5 + s.n) % 10, (m.n * 5 + s.n + 5) % 10)
  ORDER BY m.n, s.n, t.k;

WITH RECURSIVE m(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM m WHERE n < 71),
  s(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM s WHERE n < 5)
INSERT INTO task_tips (tip, month, stage)
  SELECT '宝宝' || m.n || '个月第' || s.n || '周：' || t.body, m.n, s.n FROM m, s, t_text t
  WHERE t.kind = 'tip' AND t.k = (m.n + s.n) % 6;

-- category 1: milestones by day.
INSERT INTO content VALUES
(1, 1, '新生', '宝宝每天大部分时间在睡觉，会吮吸和抓握。'),
(30, 1, '满月', '宝宝能短暂注视人脸，听到声音会安静下来。'),
(60, 1, '两个月', '宝宝会对着人微笑，俯卧时能短暂抬头。'),
(90, 1, '三个月', '宝宝抬头更稳，会发出咿呀声，手能握在一起。'),
(120, 1, '四个月', '宝宝会大声笑，能伸手够眼前的玩具。'),
(180, 1, '半岁', '宝宝能靠着坐，会翻身，开始认生。'),
(240, 1, '八个月', '宝宝能独坐，会爬，能用拇指和食指捏东西。'),
(300, 1, '十个月', '宝宝能扶着站立，会挥手再见。'),
(365, 1, '一岁', '宝宝能扶着走几步，会叫爸爸妈妈。'),
(540, 1, '一岁半', '宝宝能独立行走，会说十个左右的词。'),
(730, 1, '两岁', '宝宝能跑能跳，会说简单的句子。'),
(1095, 1, '三岁', '宝宝能和小朋友一起玩，会自己吃饭穿鞋。'),
(1460, 1, '四岁', '宝宝能单脚跳，会讲简单的故事。'),
(1825, 1, '五岁', '宝宝能遵守游戏规则，开始认识简单的文字和数字。');

-- category 4: parent-child play for each day of the first year (12 sections of 30 days).
WITH RECURSIVE d(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM d WHERE n < 360)
INSERT INTO content SELECT d.n, 4, t.title, t.body FROM d, t_text t WHERE t.kind = 'act' AND t.k = (d.n - 1) % 6 ORDER BY d.n;

-- category 5: baby care for each day of the first year, then 36 entries up to day 2099.
WITH RECURSIVE d(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM d WHERE n < 360),
  y(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM y WHERE n < 35),
  days(n) AS (SELECT n FROM d UNION ALL SELECT 360 + 48 * n FROM y UNION ALL SELECT 2099)
INSERT INTO content SELECT days.n, 5, t.title, t.body FROM days, t_text t WHERE t.kind = 'care' AND t.k = days.n % 6 ORDER BY days.n;

INSERT INTO food_plan VALUES
(1, '纯母乳或配方奶喂养，按需喂奶。'), (2, '继续按需喂奶，每天补充维生素D。'), (3, '奶量逐渐增加，喂奶间隔慢慢规律。'),
(4, '仍以奶为主，可观察宝宝对辅食的兴趣。'), (5, '准备添加辅食，先从强化铁米粉开始。'), (6, '每天一到两次辅食，从泥糊状开始。'),
(7, '辅食种类逐渐增加，每次只加一种新食物。'), (8, '可以吃碎末状食物，练习咀嚼。'), (9, '每天两到三次辅食，加入肉末和蛋黄。'),
(10, '尝试软烂的小块食物，鼓励自己抓着吃。'), (11, '辅食可以稍粗一些，保证奶量。'), (12, '接近一日三餐，食物清淡少盐。'),
(13, '和家人一起吃饭，食物切小煮软。'), (14, '饮食多样，每天吃蔬菜水果。'), (15, '规律进餐，少吃零食和甜食。');

INSERT INTO food VALUES
(1, 4, '米汤', '第一次尝试的流质食物，温热后喂。', 'food/food_1.jpg', '15分钟'),
(2, 5, '强化铁米粉', '用温水调成稀糊，逐渐调稠。', 'food/food_2.jpg', '5分钟'),
(3, 6, '南瓜泥', '南瓜香甜，富含胡萝卜素。', 'food/food_3.jpg', '20分钟'),
(4, 7, '胡萝卜泥', '胡萝卜蒸熟后压泥，细腻易吞咽。', 'food/food_4.jpg', '20分钟'),
(5, 8, '苹果泥', '用勺刮出细泥，现做现吃。', 'food/food_5.jpg', '5分钟'),
(6, 9, '蛋黄泥', '从四分之一个蛋黄开始添加。', 'food/food_6.jpg', '15分钟'),
(7, 10, '鸡肉粥', '鸡肉剁成细末，和米一起煮烂。', 'food/food_7.jpg', '40分钟'),
(8, 11, '青菜面片', '面片煮软，青菜切碎。', 'food/food_8.jpg', '20分钟'),
(9, 12, '番茄鸡蛋面', '番茄去皮，面条剪短。', 'food/food_9.jpg', '20分钟'),
(10, 13, '鱼肉丸', '仔细挑净鱼刺。', 'food/food_10.jpg', '30分钟'),
(11, 14, '豆腐蒸蛋', '口感嫩滑，少放盐。', 'food/food_11.jpg', '20分钟'),
(12, 15, '虾仁蔬菜饭', '虾仁切小丁，米饭煮软。', 'food/food_12.jpg', '30分钟');

INSERT INTO food_step VALUES
(1, 1, '大米洗净，加十倍的水小火熬煮。', 'step/food_1_1.jpg'), (1, 2, '煮到米粒开花，取上层的米汤。', 'step/food_1_2.jpg'),
(2, 1, '取两勺米粉放入碗中。', 'step/food_2_1.jpg'), (2, 2, '加入温水，边加边搅拌成糊。', 'step/food_2_2.jpg'),
(3, 1, '南瓜去皮切块，蒸熟。', 'step/food_3_1.jpg'), (3, 2, '用勺压成细泥。', 'step/food_3_2.jpg'),
(4, 1, '胡萝卜切片，蒸熟。', 'step/food_4_1.jpg'), (4, 2, '压成泥，加少许温水调匀。', 'step/food_4_2.jpg'),
(5, 1, '苹果洗净去皮，切成两半。', 'step/food_5_1.jpg'), (5, 2, '用小勺刮出果泥。', 'step/food_5_2.jpg'),
(6, 1, '鸡蛋煮熟，取出蛋黄。', 'step/food_6_1.jpg'), (6, 2, '蛋黄加温水压成泥。', 'step/food_6_2.jpg'),
(7, 1, '大米加水煮成粥。', 'step/food_7_1.jpg'), (7, 2, '放入鸡肉末，再煮十分钟。', 'step/food_7_2.jpg'),
(8, 1, '水开后下面片煮软。', 'step/food_8_1.jpg'), (8, 2, '放入青菜碎，煮一分钟出锅。', 'step/food_8_2.jpg'),
(9, 1, '番茄去皮切丁，炒出汁后加水。', 'step/food_9_1.jpg'), (9, 2, '下面条，淋入蛋液煮熟。', 'step/food_9_2.jpg'),
(10, 1, '鱼肉去刺剁成泥，加淀粉搅匀。', 'step/food_10_1.jpg'), (10, 2, '挤成小丸子，水开后煮熟。', 'step/food_10_2.jpg'),
(11, 1, '豆腐压碎，加入蛋液和温水。', 'step/food_11_1.jpg'), (11, 2, '盖上盘子，蒸十分钟。', 'step/food_11_2.jpg'),
(12, 1, '虾仁和胡萝卜切丁。', 'step/food_12_1.jpg'), (12, 2, '和米饭一起加水焖软。', 'step/food_12_2.jpg');

INSERT INTO food_material VALUES
(1, 1, '大米 50克'), (1, 2, '清水 500毫升'),
(2, 1, '强化铁米粉 2勺'), (2, 2, '温水 30毫升'),
(3, 1, '南瓜 50克'),
(4, 1, '胡萝卜 50克'),
(5, 1, '苹果 半个'),
(6, 1, '鸡蛋 1个'),
(7, 1, '大米 30克'), (7, 2, '鸡胸肉 20克'),
(8, 1, '面片 30克'), (8, 2, '青菜 2棵'),
(9, 1, '番茄 半个'), (9, 2, '鸡蛋 1个'), (9, 3, '宝宝面条 30克'),
(10, 1, '鱼肉 50克'), (10, 2, '淀粉 少许'),
(11, 1, '嫩豆腐 50克'), (11, 2, '鸡蛋 1个'),
(12, 1, '虾仁 3个'), (12, 2, '胡萝卜 20克'), (12, 3, '米饭 半碗');
