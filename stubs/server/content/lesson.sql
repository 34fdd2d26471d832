-- Lesson database of the local server stand-in (stubs/server): LocalServer runs these
-- statements one by one into english.db and serves it zipped at /s/xxxxxxxxxxxxxxx/db1.zip.
-- Columns sit at the positions DatabaseHandler reads them. The Lesson fields name, content,
-- audio, question_title and question and the SubCategory fields name and image hold Base64 of
-- UTF-8 text (StringUtils.decode undoes it): content is a JSON array of {name, sentence},
-- question a JSON array of {question_name, question_content, question_answer}.
PRAGMA user_version = 1;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE sub_topic (id INTEGER PRIMARY KEY, name TEXT, image TEXT, group_id INTEGER);
INSERT INTO sub_topic VALUES
(1, 'Fruits', 'fruits', 1),
(2, 'Animals', 'animals', 2);

CREATE TABLE groups (id INTEGER PRIMARY KEY, name TEXT);
INSERT INTO groups VALUES
(1, 'Fruits'),
(2, 'Animals');

CREATE TABLE vocabulary (id INTEGER PRIMARY KEY, name TEXT, sub_topic_id INTEGER, group_id INTEGER,
    topic_id INTEGER, level INTEGER, word_class TEXT, synonym TEXT, antonym TEXT, example TEXT,
    video TEXT, gif TEXT, sound_more TEXT, pronounce TEXT, image TEXT, sound TEXT, description TEXT,
    usage TEXT, note TEXT, correct INTEGER DEFAULT 0, wrong INTEGER DEFAULT 0, favorite INTEGER DEFAULT 0);
INSERT INTO vocabulary VALUES
(1, 'apple', 1, 1, 1, 1, 'noun', '', '', '', '', '', '', '/ˈæp.əl/', 'apple', 'apple', 'a round fruit with red or green skin', 'I eat an apple every day.', '', 0, 0, 1),
(2, 'banana', 1, 1, 1, 1, 'noun', '', '', '', '', '', '', '/bəˈnɑː.nə/', 'banana', 'banana', 'a long curved fruit with yellow skin', 'Monkeys like bananas.', '', 0, 0, 0),
(3, 'cherry', 1, 1, 1, 1, 'noun', '', '', '', '', '', '', '/ˈtʃer.i/', 'cherry', 'cherry', 'a small round red fruit with a stone', 'This cake has a cherry on top.', '', 0, 0, 0),
(4, 'grape', 1, 1, 1, 1, 'noun', '', '', '', '', '', '', '/ɡreɪp/', 'grape', 'grape', 'a small green or purple fruit that grows in bunches', 'We picked grapes in the garden.', '', 0, 0, 0),
(5, 'lemon', 1, 1, 1, 1, 'noun', '', '', '', '', '', '', '/ˈlem.ən/', 'lemon', 'lemon', 'a sour yellow fruit', 'Add some lemon to the tea.', '', 0, 0, 0),
(6, 'mango', 1, 1, 1, 1, 'noun', '', '', '', '', '', '', '/ˈmæŋ.ɡəʊ/', 'mango', 'mango', 'a sweet tropical fruit with orange flesh', 'Mango juice is my favourite drink.', '', 0, 0, 1),
(7, 'orange', 1, 1, 1, 1, 'noun', '', '', '', '', '', '', '/ˈɒr.ɪndʒ/', 'orange', 'orange', 'a round fruit with thick orange skin', 'She peeled an orange for her son.', '', 0, 0, 0),
(8, 'peach', 1, 1, 1, 1, 'noun', '', '', '', '', '', '', '/piːtʃ/', 'peach', 'peach', 'a soft round fruit with furry skin', 'The peaches are ripe now.', '', 0, 0, 0),
(9, 'pear', 1, 1, 1, 1, 'noun', '', '', '', '', '', '', '/peər/', 'pear', 'pear', 'a sweet fruit that is narrow at the top', 'He cut the pear in half.', '', 0, 0, 0),
(10, 'plum', 1, 1, 1, 1, 'noun', '', '', '', '', '', '', '/plʌm/', 'plum', 'plum', 'a small purple fruit with a stone', 'Grandma makes plum jam.', '', 0, 0, 0),
(11, 'melon', 1, 1, 1, 1, 'noun', '', '', '', '', '', '', '/ˈmel.ən/', 'melon', 'melon', 'a large round fruit with a hard skin', 'A slice of melon is good in summer.', '', 0, 0, 0),
(12, 'kiwi', 1, 1, 1, 1, 'noun', '', '', '', '', '', '', '/ˈkiː.wiː/', 'kiwi', 'kiwi', 'a small fruit with brown skin and green flesh', 'Kiwis are full of vitamin C.', '', 0, 0, 0),
(13, 'lime', 1, 1, 1, 1, 'noun', '', '', '', '', '', '', '/laɪm/', 'lime', 'lime', 'a small green fruit like a lemon', 'Squeeze a lime over the fish.', '', 0, 0, 0),
(14, 'cat', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/kæt/', 'cat', 'cat', 'a small animal with soft fur, kept as a pet', 'The cat is sleeping on the sofa.', '', 0, 0, 1),
(15, 'dog', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/dɒɡ/', 'dog', 'dog', 'an animal that barks, often kept as a pet', 'My dog loves long walks.', '', 0, 0, 0),
(16, 'horse', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/hɔːs/', 'horse', 'horse', 'a large animal that people ride', 'She rides her horse on Sundays.', '', 0, 0, 0),
(17, 'cow', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/kaʊ/', 'cow', 'cow', 'a farm animal that gives milk', 'The cow is eating grass.', '', 0, 0, 0),
(18, 'sheep', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/ʃiːp/', 'sheep', 'sheep', 'a farm animal with thick wool', 'The sheep are in the field.', '', 0, 0, 0),
(19, 'goat', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/ɡəʊt/', 'goat', 'goat', 'an animal with horns that can climb well', 'The goat climbed the rock.', '', 0, 0, 0),
(20, 'pig', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/pɪɡ/', 'pig', 'pig', 'a pink farm animal with a short tail', 'The pig rolled in the mud.', '', 0, 0, 0),
(21, 'duck', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/dʌk/', 'duck', 'duck', 'a bird that swims and says quack', 'Ducks swim on the lake.', '', 0, 0, 0),
(22, 'rabbit', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/ˈræb.ɪt/', 'rabbit', 'rabbit', 'a small animal with long ears', 'The rabbit hopped across the garden.', '', 0, 0, 0),
(23, 'mouse', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/maʊs/', 'mouse', 'mouse', 'a very small animal with a long tail', 'A mouse ran under the door.', '', 0, 0, 0),
(24, 'lion', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/ˈlaɪ.ən/', 'lion', 'lion', 'a large wild cat that lives in Africa', 'The lion is the king of the jungle.', '', 0, 0, 1),
(25, 'tiger', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/ˈtaɪ.ɡər/', 'tiger', 'tiger', 'a large wild cat with stripes', 'Tigers are strong swimmers.', '', 0, 0, 0),
(26, 'bear', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/beər/', 'bear', 'bear', 'a large heavy animal with thick fur', 'The bear caught a fish.', '', 0, 0, 0),
(27, 'zebra', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/ˈzeb.rə/', 'zebra', 'zebra', 'an African horse with black and white stripes', 'Zebras live in groups.', '', 0, 0, 0),
(28, 'monkey', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/ˈmʌŋ.ki/', 'monkey', 'monkey', 'a clever animal that climbs trees', 'The monkey took my hat.', '', 0, 0, 0),
(29, 'camel', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/ˈkæm.əl/', 'camel', 'camel', 'a desert animal with one or two humps', 'Camels can walk for days without water.', '', 0, 0, 0),
(30, 'frog', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/frɒɡ/', 'frog', 'frog', 'a small green animal that jumps', 'A frog jumped into the pond.', '', 0, 0, 0),
(31, 'snake', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/sneɪk/', 'snake', 'snake', 'a long animal with no legs', 'Some snakes are dangerous.', '', 0, 0, 0),
(32, 'eagle', 2, 2, 2, 1, 'noun', '', '', '', '', '', '', '/ˈiː.ɡəl/', 'eagle', 'eagle', 'a large bird that hunts', 'The eagle flew over the mountains.', '', 0, 0, 0);

CREATE TABLE SubCategory (id INTEGER PRIMARY KEY, cat_id INTEGER, level INTEGER, name TEXT, image TEXT, number TEXT);
INSERT INTO SubCategory VALUES
(1, 1, 1, 'RGFpbHkgTGlmZQ==', 'aW1hZ2UvZGFpbHlfbGlmZS5wbmc=', '2'),
(2, 1, 1, 'VHJhdmVs', 'aW1hZ2UvdHJhdmVsLnBuZw==', '2'),
(3, 1, 2, 'QXQgV29yaw==', 'aW1hZ2UvYXRfd29yay5wbmc=', '2');

CREATE TABLE Lesson (id INTEGER PRIMARY KEY, cat_id INTEGER, sub_id INTEGER, level INTEGER, name TEXT,
    content TEXT, audio TEXT, vocabulary TEXT, duration TEXT, enable INTEGER, image TEXT, description TEXT,
    question_title TEXT, answer TEXT, question TEXT, isCompleted INTEGER DEFAULT 0, liked INTEGER DEFAULT 0);
INSERT INTO Lesson VALUES
(1, 1, 1, 1, 'R29vZCBNb3JuaW5n', 'W3sibmFtZSI6ICJBbm5hIiwgInNlbnRlbmNlIjogIkdvb2QgbW9ybmluZyBUb20uIEhvdyBhcmUgeW91IHRvZGF5PyJ9LCB7Im5hbWUiOiAiVG9tIiwgInNlbnRlbmNlIjogIkkgYW0gZmluZSB0aGFua3MuIEkgYW0gZ29pbmcgdG8gc2Nob29sLiJ9LCB7Im5hbWUiOiAiQW5uYSIsICJzZW50ZW5jZSI6ICJIYXZlIGEgZ29vZCBkYXkgYXQgc2Nob29sLiJ9XQ==', 'YXVkaW8vZGFpbHlfZ3JlZXRpbmdzLndhdg==', '', '00:15', 1, 'daily_greetings.png', '', 'TGlzdGVuIGFuZCBjaG9vc2UgdGhlIGNvcnJlY3QgYW5zd2VyLg==', '', 'W3sicXVlc3Rpb25fbmFtZSI6ICJXaGVyZSBpcyBUb20gZ29pbmc/IiwgInF1ZXN0aW9uX2NvbnRlbnQiOiBbIlRvIHRoZSBwYXJrIiwgIlRvIHNjaG9vbCIsICJUbyB3b3JrIl0sICJxdWVzdGlvbl9hbnN3ZXIiOiBbMCwgMSwgMF19LCB7InF1ZXN0aW9uX25hbWUiOiAiSG93IGlzIFRvbSB0b2RheT8iLCAicXVlc3Rpb25fY29udGVudCI6IFsiSGUgaXMgZmluZSIsICJIZSBpcyBzaWNrIiwgIkhlIGlzIHRpcmVkIl0sICJxdWVzdGlvbl9hbnN3ZXIiOiBbMSwgMCwgMF19LCB7InF1ZXN0aW9uX25hbWUiOiAiV2hhdCB0aW1lIG9mIGRheSBpcyBpdD8iLCAicXVlc3Rpb25fY29udGVudCI6IFsiRXZlbmluZyIsICJOaWdodCIsICJNb3JuaW5nIl0sICJxdWVzdGlvbl9hbnN3ZXIiOiBbMCwgMCwgMV19XQ==', 0, 0),
(2, 1, 1, 1, 'QXQgdGhlIE1hcmtldA==', 'W3sibmFtZSI6ICJTZWxsZXIiLCAic2VudGVuY2UiOiAiSGVsbG8uIENhbiBJIGhlbHAgeW91PyJ9LCB7Im5hbWUiOiAiTWFyeSIsICJzZW50ZW5jZSI6ICJZZXMgcGxlYXNlLiBJIHdhbnQgdHdvIGtpbG9zIG9mIGFwcGxlcy4ifSwgeyJuYW1lIjogIlNlbGxlciIsICJzZW50ZW5jZSI6ICJIZXJlIHlvdSBhcmUuIFRoYXQgaXMgZm91ciBkb2xsYXJzLiJ9XQ==', 'YXVkaW8vYXRfdGhlX21hcmtldC53YXY=', '', '00:15', 1, 'at_the_market.png', '', 'TGlzdGVuIGFuZCBjaG9vc2UgdGhlIGNvcnJlY3QgYW5zd2VyLg==', '', 'W3sicXVlc3Rpb25fbmFtZSI6ICJXaGF0IGRvZXMgTWFyeSB3YW50PyIsICJxdWVzdGlvbl9jb250ZW50IjogWyJPcmFuZ2VzIiwgIkJhbmFuYXMiLCAiQXBwbGVzIl0sICJxdWVzdGlvbl9hbnN3ZXIiOiBbMCwgMCwgMV19LCB7InF1ZXN0aW9uX25hbWUiOiAiSG93IG1hbnkga2lsb3MgZG9lcyBzaGUgYnV5PyIsICJxdWVzdGlvbl9jb250ZW50IjogWyJUd28iLCAiVGhyZWUiLCAiRm91ciJdLCAicXVlc3Rpb25fYW5zd2VyIjogWzEsIDAsIDBdfSwgeyJxdWVzdGlvbl9uYW1lIjogIkhvdyBtdWNoIGRvZXMgc2hlIHBheT8iLCAicXVlc3Rpb25fY29udGVudCI6IFsiVHdvIGRvbGxhcnMiLCAiRm91ciBkb2xsYXJzIiwgIlNpeCBkb2xsYXJzIl0sICJxdWVzdGlvbl9hbnN3ZXIiOiBbMCwgMSwgMF19XQ==', 0, 0),
(3, 1, 2, 1, 'QXQgdGhlIEFpcnBvcnQ=', 'W3sibmFtZSI6ICJBZ2VudCIsICJzZW50ZW5jZSI6ICJHb29kIGV2ZW5pbmcuIE1heSBJIHNlZSB5b3VyIHBhc3Nwb3J0IHBsZWFzZT8ifSwgeyJuYW1lIjogIlBhdWwiLCAic2VudGVuY2UiOiAiSGVyZSBpdCBpcy4gSSBhbSBmbHlpbmcgdG8gTG9uZG9uLiJ9LCB7Im5hbWUiOiAiQWdlbnQiLCAic2VudGVuY2UiOiAiWW91ciBnYXRlIGlzIG51bWJlciB0d2VsdmUuIn1d', 'YXVkaW8vYWlycG9ydF9jaGVja2luLndhdg==', '', '00:15', 1, 'airport_checkin.png', '', 'TGlzdGVuIGFuZCBjaG9vc2UgdGhlIGNvcnJlY3QgYW5zd2VyLg==', '', 'W3sicXVlc3Rpb25fbmFtZSI6ICJXaGVyZSBpcyBQYXVsIGZseWluZyB0bz8iLCAicXVlc3Rpb25fY29udGVudCI6IFsiUGFyaXMiLCAiTG9uZG9uIiwgIlJvbWUiXSwgInF1ZXN0aW9uX2Fuc3dlciI6IFswLCAxLCAwXX0sIHsicXVlc3Rpb25fbmFtZSI6ICJXaGF0IGRvZXMgdGhlIGFnZW50IGFzayBmb3I/IiwgInF1ZXN0aW9uX2NvbnRlbnQiOiBbIkEgdGlja2V0IiwgIkEgcGFzc3BvcnQiLCAiQSBiYWciXSwgInF1ZXN0aW9uX2Fuc3dlciI6IFswLCAxLCAwXX0sIHsicXVlc3Rpb25fbmFtZSI6ICJXaGF0IGlzIHRoZSBnYXRlIG51bWJlcj8iLCAicXVlc3Rpb25fY29udGVudCI6IFsiVHdlbHZlIiwgIlR3byIsICJUd2VudHkiXSwgInF1ZXN0aW9uX2Fuc3dlciI6IFsxLCAwLCAwXX1d', 0, 0),
(4, 1, 2, 1, 'Qm9va2luZyBhIFJvb20=', 'W3sibmFtZSI6ICJDbGVyayIsICJzZW50ZW5jZSI6ICJXZWxjb21lIHRvIG91ciBob3RlbC4gRG8geW91IGhhdmUgYSBib29raW5nPyJ9LCB7Im5hbWUiOiAiTGlzYSIsICJzZW50ZW5jZSI6ICJZZXMuIEkgYm9va2VkIGEgcm9vbSBmb3IgdGhyZWUgbmlnaHRzLiJ9LCB7Im5hbWUiOiAiQ2xlcmsiLCAic2VudGVuY2UiOiAiWW91ciByb29tIGlzIG9uIHRoZSBmaWZ0aCBmbG9vci4ifV0=', 'YXVkaW8vaG90ZWxfYm9va2luZy53YXY=', '', '00:15', 1, 'hotel_booking.png', '', 'TGlzdGVuIGFuZCBjaG9vc2UgdGhlIGNvcnJlY3QgYW5zd2VyLg==', '', 'W3sicXVlc3Rpb25fbmFtZSI6ICJIb3cgbWFueSBuaWdodHMgd2lsbCBMaXNhIHN0YXk/IiwgInF1ZXN0aW9uX2NvbnRlbnQiOiBbIk9uZSIsICJUd28iLCAiVGhyZWUiXSwgInF1ZXN0aW9uX2Fuc3dlciI6IFswLCAwLCAxXX0sIHsicXVlc3Rpb25fbmFtZSI6ICJXaGVyZSBpcyBoZXIgcm9vbT8iLCAicXVlc3Rpb25fY29udGVudCI6IFsiT24gdGhlIGZpZnRoIGZsb29yIiwgIk9uIHRoZSBmaXJzdCBmbG9vciIsICJPbiB0aGUgdG9wIGZsb29yIl0sICJxdWVzdGlvbl9hbnN3ZXIiOiBbMSwgMCwgMF19LCB7InF1ZXN0aW9uX25hbWUiOiAiRG9lcyBMaXNhIGhhdmUgYSBib29raW5nPyIsICJxdWVzdGlvbl9jb250ZW50IjogWyJObyIsICJZZXMiLCAiU2hlIGRvZXMgbm90IGtub3ciXSwgInF1ZXN0aW9uX2Fuc3dlciI6IFswLCAxLCAwXX1d', 0, 0),
(5, 1, 3, 1, 'QSBKb2IgSW50ZXJ2aWV3', 'W3sibmFtZSI6ICJNYW5hZ2VyIiwgInNlbnRlbmNlIjogIlBsZWFzZSB0ZWxsIG1lIGFib3V0IHlvdXIgbGFzdCBqb2IuIn0sIHsibmFtZSI6ICJTYW0iLCAic2VudGVuY2UiOiAiSSB3b3JrZWQgaW4gYSBiYW5rIGZvciBmb3VyIHllYXJzLiJ9LCB7Im5hbWUiOiAiTWFuYWdlciIsICJzZW50ZW5jZSI6ICJXaHkgZG8geW91IHdhbnQgdGhpcyBqb2I/In0sIHsibmFtZSI6ICJTYW0iLCAic2VudGVuY2UiOiAiSSB3YW50IHRvIGxlYXJuIG5ldyB0aGluZ3MuIn1d', 'YXVkaW8vam9iX2ludGVydmlldy53YXY=', '', '00:15', 1, 'job_interview.png', '', 'TGlzdGVuIGFuZCBjaG9vc2UgdGhlIGNvcnJlY3QgYW5zd2VyLg==', '', 'W3sicXVlc3Rpb25fbmFtZSI6ICJXaGVyZSBkaWQgU2FtIHdvcmsgYmVmb3JlPyIsICJxdWVzdGlvbl9jb250ZW50IjogWyJJbiBhIHNob3AiLCAiSW4gYSBiYW5rIiwgIkluIGEgc2Nob29sIl0sICJxdWVzdGlvbl9hbnN3ZXIiOiBbMCwgMSwgMF19LCB7InF1ZXN0aW9uX25hbWUiOiAiSG93IGxvbmcgZGlkIGhlIHdvcmsgdGhlcmU/IiwgInF1ZXN0aW9uX2NvbnRlbnQiOiBbIkZvdXIgeWVhcnMiLCAiVHdvIHllYXJzIiwgIlRlbiB5ZWFycyJdLCAicXVlc3Rpb25fYW5zd2VyIjogWzEsIDAsIDBdfSwgeyJxdWVzdGlvbl9uYW1lIjogIldoeSBkb2VzIFNhbSB3YW50IHRoZSBqb2I/IiwgInF1ZXN0aW9uX2NvbnRlbnQiOiBbIkZvciBtb3JlIG1vbmV5IiwgIlRvIGxlYXJuIG5ldyB0aGluZ3MiLCAiVG8gdHJhdmVsIl0sICJxdWVzdGlvbl9hbnN3ZXIiOiBbMCwgMSwgMF19XQ==', 0, 0),
(6, 1, 3, 1, 'VGhlIFRlYW0gTWVldGluZw==', 'W3sibmFtZSI6ICJLYXRlIiwgInNlbnRlbmNlIjogIlRoZSBtZWV0aW5nIHN0YXJ0cyBhdCB0ZW4gbydjbG9jay4ifSwgeyJuYW1lIjogIkJlbiIsICJzZW50ZW5jZSI6ICJXaGljaCByb29tIGlzIGl0IGluPyJ9LCB7Im5hbWUiOiAiS2F0ZSIsICJzZW50ZW5jZSI6ICJJdCBpcyBpbiByb29tIHRocmVlIG5leHQgdG8gdGhlIGtpdGNoZW4uIn1d', 'YXVkaW8vdGVhbV9tZWV0aW5nLndhdg==', '', '00:15', 1, 'team_meeting.png', '', 'TGlzdGVuIGFuZCBjaG9vc2UgdGhlIGNvcnJlY3QgYW5zd2VyLg==', '', 'W3sicXVlc3Rpb25fbmFtZSI6ICJXaGVuIGRvZXMgdGhlIG1lZXRpbmcgc3RhcnQ/IiwgInF1ZXN0aW9uX2NvbnRlbnQiOiBbIkF0IG5pbmUiLCAiQXQgdGVuIiwgIkF0IGVsZXZlbiJdLCAicXVlc3Rpb25fYW5zd2VyIjogWzAsIDEsIDBdfSwgeyJxdWVzdGlvbl9uYW1lIjogIldoaWNoIHJvb20gaXMgdGhlIG1lZXRpbmcgaW4/IiwgInF1ZXN0aW9uX2NvbnRlbnQiOiBbIlJvb20gb25lIiwgIlJvb20gdHdvIiwgIlJvb20gdGhyZWUiXSwgInF1ZXN0aW9uX2Fuc3dlciI6IFswLCAwLCAxXX0sIHsicXVlc3Rpb25fbmFtZSI6ICJXaGF0IGlzIG5leHQgdG8gdGhlIHJvb20/IiwgInF1ZXN0aW9uX2NvbnRlbnQiOiBbIlRoZSBraXRjaGVuIiwgIlRoZSBsaWZ0IiwgIlRoZSBvZmZpY2UiXSwgInF1ZXN0aW9uX2Fuc3dlciI6IFsxLCAwLCAwXX1d', 0, 0);

CREATE TABLE stories (id INTEGER PRIMARY KEY, topic_id INTEGER, name TEXT, description TEXT, content TEXT);
INSERT INTO stories VALUES
(2, 1, 'What is a noun?', '', '<h3>What is a noun?</h3><p>A noun is a word for a <a href="http://person " style="text-decoration:none">person</a>, a <a href="http://place " style="text-decoration:none">place</a> or a <a href="http://thing " style="text-decoration:none">thing</a>.</p><ul><li>Person: teacher, Anna</li><li>Place: city, school</li><li>Thing: table, idea</li></ul><p>Example: <b>The teacher</b> opened <b>the window</b>.</p>'),
(3, 1, 'Plural nouns', '', '<h3>Plural nouns</h3><p>Most nouns add <b>-s</b> in the plural: one book, two <a href="http://books " style="text-decoration:none">books</a>.</p><p>Some nouns are irregular: one child, many <a href="http://children " style="text-decoration:none">children</a>. One man, two men.</p><p>Nouns that end in -s, -sh, -ch or -x add <b>-es</b>: box, boxes.</p>'),
(4, 1, 'Countable and uncountable nouns', '', '<h3>Countable and uncountable nouns</h3><p>Countable nouns can be counted: an <a href="http://apple " style="text-decoration:none">apple</a>, three apples.</p><p>Uncountable nouns have no plural: <a href="http://water " style="text-decoration:none">water</a>, milk, rice. We say <b>some water</b>, not <b>a water</b>.</p>'),
(10, 2, 'What is an adjective?', '', '<h3>What is an adjective?</h3><p>An adjective <a href="http://describes " style="text-decoration:none">describes</a> a noun. It usually comes before the noun or after the verb <b>be</b>.</p><p>Example: a <a href="http://beautiful " style="text-decoration:none">beautiful</a> garden. The garden is beautiful.</p>'),
(11, 2, 'Order of adjectives', '', '<h3>Order of adjectives</h3><p>When we use two or more adjectives, opinion comes before size and age.</p><p>Example: a nice <a href="http://small " style="text-decoration:none">small</a> <a href="http://old " style="text-decoration:none">old</a> house. A lovely big round table.</p>'),
(64, 10, 'Past simple', '', '<h3>Past simple</h3><p>We use the past simple for finished actions in the past.</p><p>Regular verbs add <b>-ed</b>: <a href="http://yesterday " style="text-decoration:none">yesterday</a> I <a href="http://visited " style="text-decoration:none">visited</a> my grandmother.</p><p>Negative: I did not visit. Question: Did you visit?</p>'),
(68, 11, 'Present simple', '', '<h3>Present simple</h3><p>We use the present simple for habits and facts.</p><p>Example: I drink coffee <a href="http://every " style="text-decoration:none">every</a> <a href="http://morning " style="text-decoration:none">morning</a>. Water boils at 100 degrees.</p><p>With he, she and it the verb adds <b>-s</b>: she drinks.</p>'),
(69, 11, 'Present continuous', '', '<h3>Present continuous</h3><p>We use <b>am, is, are + -ing</b> for actions happening <a href="http://now " style="text-decoration:none">now</a>.</p><p>Example: She is <a href="http://reading " style="text-decoration:none">reading</a> a book at the moment.</p><p>Question: Are you listening?</p>');

CREATE TABLE grammar_test_topic_groups (id INTEGER PRIMARY KEY, name TEXT, level INTEGER);
INSERT INTO grammar_test_topic_groups VALUES
(1, 'Nouns and Articles', 1),
(2, 'Present Tenses', 1),
(3, 'Conditionals', 2),
(4, 'Passive Voice', 2);

CREATE TABLE grammar_test_topics (id INTEGER PRIMARY KEY, group_id INTEGER, name TEXT, score INTEGER DEFAULT 0);
INSERT INTO grammar_test_topics VALUES
(1, 1, 'Plural nouns', 0),
(2, 1, 'Articles a, an, the', 0),
(3, 2, 'Present simple', 0),
(4, 2, 'Present continuous', 0),
(5, 3, 'First conditional', 0),
(6, 3, 'Second conditional', 0),
(7, 4, 'Passive in the present', 0),
(8, 4, 'Passive in the past', 0);

CREATE TABLE grammar_test_tasks (_id INTEGER PRIMARY KEY, question TEXT, answers TEXT, explanation TEXT,
    correct INTEGER, topic INTEGER, collection INTEGER DEFAULT 0);
INSERT INTO grammar_test_tasks VALUES
(1, 'I have two ___.', 'box####boxs####boxes', 'Nouns ending in -x add -es: boxes.', 3, 1, 1),
(2, 'There are three ___ in the class.', 'children####childs####childrens', 'Child has the irregular plural children.', 1, 1, 0),
(3, 'Those ___ are very tall.', 'man####men####mans', 'The plural of man is men.', 2, 1, 0),
(4, 'She is ___ engineer.', 'a####an####the', 'Use an before a vowel sound.', 2, 2, 0),
(5, 'I saw ___ moon last night.', 'a####an####the', 'There is only one moon, so we use the.', 3, 2, 0),
(6, 'He bought ___ new car.', 'a####an####the', 'Use a before a consonant sound when we first mention something.', 1, 2, 0),
(7, 'She ___ to work by bus.', 'go####goes####going', 'With he, she and it the verb adds -s or -es.', 2, 3, 0),
(8, 'They ___ like fish.', 'don''t####doesn''t####isn''t', 'Use don''t with I, you, we and they.', 1, 3, 0),
(9, '___ he play football?', 'Do####Is####Does', 'Questions with he, she and it use does.', 3, 3, 0),
(10, 'Look! It ___.', 'rains####is raining####rain', 'Use the present continuous for actions happening now.', 2, 4, 1),
(11, 'I ___ my homework at the moment.', 'am doing####do####does', 'At the moment shows an action in progress.', 1, 4, 0),
(12, 'What ___ you reading?', 'do####is####are', 'Use are with you in the present continuous.', 3, 4, 0),
(13, 'If it rains, we ___ at home.', 'stay####will stay####would stay', 'First conditional: if + present, will + verb.', 2, 5, 0),
(14, 'If you ___ hard, you will pass.', 'study####will study####studied', 'The if clause uses the present simple.', 1, 5, 0),
(15, 'She will call you if she ___ time.', 'will have####had####has', 'The if clause uses the present simple.', 3, 5, 0),
(16, 'If I ___ rich, I would travel.', 'am####were####will be', 'Second conditional: if + past, would + verb.', 2, 6, 0),
(17, 'If he knew the answer, he ___ us.', 'would tell####will tell####tells', 'The main clause uses would + verb.', 1, 6, 0),
(18, 'What would you do if you ___ a million dollars?', 'win####will win####won', 'The if clause uses the past simple.', 3, 6, 0),
(19, 'English ___ in many countries.', 'speaks####is spoken####is speaking', 'Present passive: am, is, are + past participle.', 2, 7, 0),
(20, 'These cars ___ in Japan.', 'are made####make####are making', 'Present passive with a plural subject uses are.', 1, 7, 0),
(21, 'The room ___ every day.', 'cleans####is cleaning####is cleaned', 'The room does not clean itself, so use the passive.', 3, 7, 0),
(22, 'The bridge ___ in 1990.', 'built####was built####is built', 'Past passive: was, were + past participle.', 2, 8, 0),
(23, 'The letters ___ yesterday.', 'were sent####was sent####sent', 'Plural subjects use were in the past passive.', 1, 8, 0),
(24, 'The thief ___ by the police.', 'caught####is catching####was caught', 'Past passive: was + past participle.', 3, 8, 0);
