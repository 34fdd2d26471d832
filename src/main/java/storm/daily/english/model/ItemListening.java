/*
 * Serializable model of one listening lesson whose setters reshape raw values instead of storing
 * them as given. setName passes the name through StringUtils.decode, and setAudio turns any audio
 * value into a URL under the configured audio base. setContent and convertToLink turn plain text
 * into HTML in which each word is a separate link. itemAdvertisment is transient, so it is left
 * out when the object is serialized.
 */
package storm.daily.english.model;

import java.io.Serializable;
import java.util.List;

import storm.daily.english.model.question.ItemQuestion;
import storm.daily.english.network.ParserUtils;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.StringUtils;

public class ItemListening implements Serializable {
    /**
     * Path segment that setAudio inserts between the audio base and the file name.
     */
    String preDi = "conversation_beginner";
    int listeningId;
    String name;
    String audio;
    String vocabulary;

    /**
     * Starts empty because setContent appends to it, so calling setContent twice joins both
     * results.
     */
    String content = "";
    String question;
    String ans;
    String type;
    private String questionTitle;
    List<ItemQuestion> listQuestion;
    int result;
    String image;
    int enable;
    int like;
    private transient ItemAdvertisment itemAdvertisment;

    public ItemAdvertisment getItemAdvertisment() {
        return itemAdvertisment;
    }

    public void setItemAdvertisment(ItemAdvertisment itemAdvertisment) {
        this.itemAdvertisment = itemAdvertisment;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public List<ItemQuestion> getListQuestion() {
        return listQuestion;
    }

    public void setListQuestion(List<ItemQuestion> listQuestion) {
        this.listQuestion = listQuestion;
    }

    public int getListeningId() {
        return listeningId;
    }

    public void setListeningId(int listeningId) {
        this.listeningId = listeningId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        try {
            // An exception from decoding, parsing or a null sentence lands in the catch below,
            // which wipes content entirely, including text kept from earlier calls.
            List<ItemSpeaker> arr = ParserUtils.getListSpeaker(StringUtils.decode(content));
            for (ItemSpeaker item : arr) {
                // Each word becomes its own anchor. For a speaker A saying Hi there, the appended
                // block is a line break, A in bold, a line break, one anchor each for Hi and
                // there, and a closing break.
                String[] arrData = item.getSentence().split(" ");
                String contentTMp = "";
                for (int i = 0; i < arrData.length; i++) {
                    contentTMp += "<a href=\"http://" + arrData[i] + " \"  style=\"text-decoration:none\" >  " + arrData[i] + "</a> ";
                }
                this.content = this.content + "</br><b>" + item.getName() + "</b></br>" + contentTMp + "</br>";
            }
        } catch (Exception e) {
            this.content = "";
        }
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = StringUtils.decode(name);
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        String decoded = StringUtils.decode(audio);
        // Values without the host prefix get it added before the split. For a bare file name such
        // as clip.mp3, the last segment after the split is clip.mp3 itself.
        if (decoded.startsWith("http://media-host.example/")) {
            this.audio = decoded;
        } else {
            this.audio = "http://media-host.example/" + decoded;
        }
        // Rebuild the URL from the file name under the configured audio base
        String[] split = this.audio.split("/");
        if (split.length > 0) {
            // Only the file name survives: clip.mp3 becomes BASE_URL_MP3_ONLINE, a slash,
            // conversation_beginner, a slash and clip.mp3. When the constant is null or empty, the
            // fixed host is used instead.
            if (Constants.BASE_URL_MP3_ONLINE != null && !Constants.BASE_URL_MP3_ONLINE.isEmpty()) {
                this.audio = Constants.BASE_URL_MP3_ONLINE + "/" + preDi +"/"+ split[split.length - 1];
            } else {
                this.audio = "http://media-host.example//" + preDi +"/"+ split[split.length - 1];
            }
        }
    }

    public String getVocabulary() {
        return vocabulary;
    }

    public void setVocabulary(String vocabulary) {
        this.vocabulary = vocabulary;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    /**
     * Adds a space after each of . , ! ? and :, collapses runs of spaces, strips two span opening
     * tags, and wraps every space-separated token in an anchor unless it contains a paragraph,
     * bold or break tag, which is kept as it is. Hi.You becomes Hi. You and then two anchors. Each
     * double-space replace only halves a run, so three passes shrink runs of up to eight spaces to
     * one.
     */
    public String convertToLink(String content) {
        try {
            content = content.replace(".", ". ").
                    replace(",", ", ").
                    replace("!", "! ").
                    replace("?", "? ").
                    replace(":", ": ").
                    replace("  ", " ").replace("  ", " ").replace("  ", " ").replace(" />", "/>").replace("<span class=\"redhighlight\">", "")
                    .replace("<span class=\"audiodef\">", "");
            String[] arrData = content.split(" ");
            String contentTMp = "";
            for (int i = 0; i < arrData.length; i++) {
                if (arrData[i].contains("<p>") || arrData[i].contains("</p>") || arrData[i].contains("<b>") || arrData[i].contains("<br>")|| arrData[i].contains("</br>")) {
                    contentTMp += " " + arrData[i] + " ";
                } else {
                    contentTMp += "<a href=\"http://" + arrData[i] + " \"  style=\"text-decoration:none\" >  " + arrData[i] + "</a> ";
                }
            }
            // Four more halving passes for the same reason, and any space before /> is dropped.
            content = contentTMp.replace("  ", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ").replace(" />", "/>");
        } catch (Exception e) {

        }
        // On an exception this returns whatever content held at that moment: the input itself if
        // the first step failed, so null input comes back as null.
        return content;
    }
}
