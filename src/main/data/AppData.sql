-- The colour and store database that the build turns into the asset 1.db (sqlite3 1.db < AppData.sql).
-- Made-up sample data, laid out as ColourLocationDatabaseHelper and the providers read it.

CREATE TABLE ZRESENECOLOURTONE (Z_PK INTEGER PRIMARY KEY, Z_ENT INTEGER, Z_OPT INTEGER, ZNAME VARCHAR);
CREATE TABLE ZRESENECOLOURTYPE (Z_PK INTEGER PRIMARY KEY, Z_ENT INTEGER, Z_OPT INTEGER, ZNAME VARCHAR);
CREATE TABLE ZRESENECOLOURCHART (Z_PK INTEGER PRIMARY KEY, Z_ENT INTEGER, Z_OPT INTEGER, ZNAME VARCHAR);
CREATE TABLE ZRESENECOLOUR (Z_PK INTEGER PRIMARY KEY, Z_ENT INTEGER, Z_OPT INTEGER, ZLRV INTEGER, ZRGB INTEGER,
    ZTONE INTEGER, ZTYPE INTEGER, ZCYMKCOMPOUND VARCHAR, ZCOLOURDESCRIPTION VARCHAR, ZLABCOMPOUND VARCHAR,
    ZNAME VARCHAR, ZPENCIL1 VARCHAR, ZPENCIL2 VARCHAR, ZPENCIL3 VARCHAR, ZPENCIL4 VARCHAR,
    ZTOTALCOLOURCODE VARCHAR, ZUNIQUECOLOURCODE VARCHAR, ZWEBURL VARCHAR);
CREATE TABLE Z_5CHARTS (Z_5COLOURS INTEGER, Z_6CHARTS INTEGER, PRIMARY KEY (Z_5COLOURS, Z_6CHARTS));
CREATE TABLE ZRESENECOLOURRELATIONSHIP (Z_PK INTEGER PRIMARY KEY, Z_ENT INTEGER, Z_OPT INTEGER, ZPOSITION INTEGER,
    ZSOURCECOLOUR INTEGER, ZTARGETCOLOUR INTEGER, ZTYPE INTEGER);
CREATE TABLE ZRESENECOLOURINDEX (Z_PK INTEGER PRIMARY KEY, Z_ENT INTEGER, Z_OPT INTEGER, ZBUCKETINDEX INTEGER,
    ZINDEXEDCOLOUR INTEGER);
CREATE INDEX ZRESENECOLOURINDEX_ZBUCKETINDEX ON ZRESENECOLOURINDEX (ZBUCKETINDEX);
CREATE TABLE ZCLOSESTCOLOURDATA (Z_PK INTEGER PRIMARY KEY, Z_ENT INTEGER, Z_OPT INTEGER);

CREATE TABLE ZCOUNTRY (Z_PK INTEGER PRIMARY KEY, Z_ENT INTEGER, Z_OPT INTEGER, ZNAME VARCHAR);
CREATE TABLE ZREGION (Z_PK INTEGER PRIMARY KEY, Z_ENT INTEGER, Z_OPT INTEGER, ZCOUNTRY INTEGER, ZNAME VARCHAR,
    ZNUMSTORES INTEGER);
CREATE TABLE ZSUBURBORTOWN (Z_PK INTEGER PRIMARY KEY, Z_ENT INTEGER, Z_OPT INTEGER, ZREGION INTEGER, ZNAME VARCHAR);
CREATE TABLE ZLOCATION (Z_PK INTEGER PRIMARY KEY, Z_ENT INTEGER, Z_OPT INTEGER, ZLATITUDE REAL, ZLONGITUDE REAL,
    ZCOUNTRY INTEGER);
CREATE TABLE ZSTORE (Z_PK INTEGER PRIMARY KEY, Z_ENT INTEGER, Z_OPT INTEGER, ZLOCATION INTEGER, ZSUBURBORTOWN INTEGER,
    ZOPERATIONALHOURS VARCHAR, ZPHONE VARCHAR, ZRETAILERNAME VARCHAR, ZSTREETADDRESS VARCHAR);

INSERT INTO ZRESENECOLOURTONE VALUES (1, 7, 1, 'Warm'), (2, 7, 1, 'Cool'), (3, 7, 1, 'Neutral');
INSERT INTO ZRESENECOLOURTYPE VALUES (1, 8, 1, 'Classic'), (2, 8, 1, 'Contemporary');
INSERT INTO ZRESENECOLOURCHART VALUES (1, 6, 1, 'The Colour Chart'), (2, 6, 1, 'Whites and Neutrals');

INSERT INTO ZRESENECOLOUR VALUES
 (1, 5, 1, 12, 13111342, 1, 1, 'C 0 M 92 Y 77 K 22', 'A bold red, like the summer flowers of the coast.', 'L 42 a 64 b 36', 'Pohutukawa Red', 'Red 3', 'Crimson 1', '-', '-', 'MC 101', 'MC101', 'http://www.paintmaker.example/colours/MC101'),
 (2, 5, 1, 62, 15910144, 1, 2, 'C 0 M 19 Y 100 K 5', 'A sunny yellow for doors and accents.', 'L 81 a 3 b 82', 'Kowhai Yellow', 'Yellow 2', '-', '-', '-', 'MC 102', 'MC102', 'http://www.paintmaker.example/colours/MC102'),
 (3, 5, 1, 17, 5208386, 2, 1, 'C 35 M 0 Y 46 K 53', 'A deep green from the forest floor.', 'L 47 a -20 b 20', 'Fern Green', 'Green 4', 'Olive 1', '-', '-', 'MC 103', 'MC103', 'http://www.paintmaker.example/colours/MC103'),
 (4, 5, 1, 8, 2051705, 2, 1, 'C 75 M 37 Y 0 K 53', 'A dark blue of the harbour at dusk.', 'L 32 a -2 b -32', 'Harbour Blue', 'Blue 5', '-', '-', '-', 'MC 104', 'MC104', 'http://www.paintmaker.example/colours/MC104'),
 (5, 5, 1, 55, 14205861, 3, 1, 'C 0 M 10 Y 24 K 15', 'A soft sandy neutral.', 'L 80 a 2 b 14', 'Sand Dune', 'Sand 1', 'White 1', '-', '-', 'MC 105', 'MC105', 'http://www.paintmaker.example/colours/MC105'),
 (6, 5, 1, 4, 2829099, 3, 2, 'C 0 M 0 Y 0 K 83', 'Near black, from cooled lava.', 'L 17 a 0 b 0', 'Volcanic Black', 'Black 1', '-', '-', '-', 'MC 106', 'MC106', 'http://www.paintmaker.example/colours/MC106'),
 (7, 5, 1, 90, 16053488, 3, 1, 'C 0 M 0 Y 2 K 4', 'A clean white with a hint of warmth.', 'L 96 a 0 b 2', 'Cloud White', 'White 1', '-', '-', '-', 'MC 107', 'MC107', 'http://www.paintmaker.example/colours/MC107'),
 (8, 5, 1, 33, 15234862, 1, 2, 'C 0 M 49 Y 80 K 9', 'An orange from the evening sky.', 'L 63 a 40 b 58', 'Sunset Orange', 'Orange 2', 'Red 1', '-', '-', 'MC 108', 'MC108', 'http://www.paintmaker.example/colours/MC108'),
 (9, 5, 1, 9, 7028341, 2, 2, 'C 9 M 47 Y 0 K 54', 'A rich purple like the skin of a kumara.', 'L 33 a 25 b -20', 'Kumara Purple', 'Purple 3', '-', '-', '-', 'MC 109', 'MC109', 'http://www.paintmaker.example/colours/MC109'),
 (10, 5, 1, 57, 8900331, 2, 2, 'C 43 M 12 Y 0 K 8', 'A light clear blue of a summer sky.', 'L 79 a -15 b -18', 'Sky Blue', 'Blue 1', 'White 1', '-', '-', 'MC 110', 'MC110', 'http://www.paintmaker.example/colours/MC110'),
 (11, 5, 1, 30, 9083483, 3, 1, 'C 10 M 0 Y 41 K 40', 'A muted green of moss on stone.', 'L 61 a -12 b 28', 'Moss', 'Green 1', 'Sand 1', '-', '-', 'MC 111', 'MC111', 'http://www.paintmaker.example/colours/MC111'),
 (12, 5, 1, 16, 11883067, 1, 1, 'C 0 M 55 Y 67 K 29', 'An earthy red of fired clay.', 'L 46 a 36 b 33', 'Terracotta', 'Red 2', 'Brown 1', '-', '-', 'MC 112', 'MC112', 'http://www.paintmaker.example/colours/MC112');

INSERT INTO Z_5CHARTS SELECT Z_PK, 1 FROM ZRESENECOLOUR;
INSERT INTO Z_5CHARTS SELECT Z_PK, 2 FROM ZRESENECOLOUR WHERE ZTONE = 3;

CREATE TEMP VIEW rgb AS SELECT Z_PK AS id, (ZRGB >> 16) & 255 AS r, (ZRGB >> 8) & 255 AS g, ZRGB & 255 AS b FROM ZRESENECOLOUR;

-- Each colour's 3 nearest colours (type 0, similar) and the 3 nearest to its opposite (type 1, complementary).
INSERT INTO ZRESENECOLOURRELATIONSHIP (Z_ENT, Z_OPT, ZPOSITION, ZSOURCECOLOUR, ZTARGETCOLOUR, ZTYPE)
SELECT 4, 1, pos - 1, src, tgt, kind FROM (
    SELECT s.id AS src, t.id AS tgt, 0 AS kind, ROW_NUMBER() OVER (PARTITION BY s.id
        ORDER BY (s.r - t.r) * (s.r - t.r) + (s.g - t.g) * (s.g - t.g) + (s.b - t.b) * (s.b - t.b), t.id) AS pos
    FROM rgb s JOIN rgb t ON s.id <> t.id
    UNION ALL
    SELECT s.id, t.id, 1, ROW_NUMBER() OVER (PARTITION BY s.id
        ORDER BY (255 - s.r - t.r) * (255 - s.r - t.r) + (255 - s.g - t.g) * (255 - s.g - t.g)
            + (255 - s.b - t.b) * (255 - s.b - t.b), t.id)
    FROM rgb s JOIN rgb t ON s.id <> t.id)
WHERE pos <= 3;

-- Every bucket of Utils.calculateColourBucketIndex (red, green and blue divided by 15, 18 steps each)
-- points at the colour nearest to the bucket's centre.
INSERT INTO ZRESENECOLOURINDEX (Z_PK, Z_ENT, Z_OPT, ZBUCKETINDEX, ZINDEXEDCOLOUR)
WITH RECURSIVE bucket(i, r, g, b) AS (
    SELECT 0, 7, 7, 7
    UNION ALL
    SELECT i + 1, ((i + 1) / 324) * 15 + 7, ((i + 1) / 18 % 18) * 15 + 7, ((i + 1) % 18) * 15 + 7
    FROM bucket WHERE i < 5831)
SELECT i + 1, 3, 1, i, (SELECT MIN(((bucket.r - r) * (bucket.r - r) + (bucket.g - g) * (bucket.g - g)
        + (bucket.b - b) * (bucket.b - b)) * 1000 + id) % 1000 FROM rgb)
FROM bucket;

INSERT INTO ZCOUNTRY VALUES (1, 9, 1, 'New Zealand'), (2, 9, 1, 'Australia');
INSERT INTO ZREGION VALUES
 (1, 10, 1, 1, 'Auckland', 3), (2, 10, 1, 1, 'Wellington', 1), (3, 10, 1, 1, 'Canterbury', 1),
 (4, 10, 1, 2, 'New South Wales', 1), (5, 10, 1, 2, 'Victoria', 1);
INSERT INTO ZSUBURBORTOWN VALUES
 (1, 11, 1, 1, 'Ponsonby'), (2, 11, 1, 1, 'Newmarket'), (3, 11, 1, 2, 'Te Aro'), (4, 11, 1, 3, 'Riccarton'),
 (5, 11, 1, 4, 'Surry Hills'), (6, 11, 1, 5, 'Fitzroy');
INSERT INTO ZLOCATION VALUES
 (1, 12, 1, -36.8570, 174.7460, 1), (2, 12, 1, -36.8540, 174.7390, 1), (3, 12, 1, -36.8690, 174.7780, 1),
 (4, 12, 1, -41.2950, 174.7740, 1), (5, 12, 1, -43.5310, 172.5990, 1), (6, 12, 1, -33.8860, 151.2110, 2),
 (7, 12, 1, -37.7990, 144.9780, 2);
INSERT INTO ZSTORE VALUES
 (1, 13, 1, 1, 1, 'Mon-Fri 7:30am - 5:00pm;Sat 8:00am - 4:00pm;Sun 9:00am - 3:00pm', '09 555 0101', 'Ponsonby ColourShop', '120 Ponsonby Road'),
 (2, 13, 1, 2, 1, 'Mon-Fri 8:00am - 5:30pm;Sat 9:00am - 2:00pm', '09 555 0102', 'Westmere Paint and Paper', '8 Garnet Road'),
 (3, 13, 1, 3, 2, 'Mon-Fri 7:00am - 5:00pm;Sat-Sun 8:00am - 4:00pm', '09 555 0103', 'Newmarket ColourShop', '45 Broadway'),
 (4, 13, 1, 4, 3, 'Mon-Fri 7:30am - 5:30pm;Sat 9:00am - 4:00pm', '04 555 0104', 'Te Aro ColourShop', '200 Cuba Street'),
 (5, 13, 1, 5, 4, 'Mon-Fri 7:30am - 5:00pm;Sat 8:30am - 3:00pm', '03 555 0105', 'Riccarton ColourShop', '150 Riccarton Road'),
 (6, 13, 1, 6, 5, 'Mon-Fri 7:00am - 5:00pm;Sat 8:00am - 1:00pm', '02 5550 0106', 'Surry Hills ColourShop', '300 Crown Street'),
 (7, 13, 1, 7, 6, 'Mon-Fri 7:00am - 5:00pm;Sat 8:00am - 1:00pm', '03 5550 0107', 'Fitzroy ColourShop', '100 Brunswick Street');
