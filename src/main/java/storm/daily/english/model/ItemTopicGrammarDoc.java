/*
 * Holds a serializable record of an int id and three strings, and rewrites HTML text so each plain
 * word becomes an anchor. convertToLink adds a space after punctuation and pads every angle
 * bracket with spaces. It then splits on single spaces and wraps each token with no markup
 * fragment in an anchor built from the token. Tokens that hold markup are kept as they are. Runs
 * of spaces are then shrunk again.
 */
package storm.daily.english.model;

import java.io.Serializable;

public class ItemTopicGrammarDoc implements Serializable {
    private int id;
    private String name;
    private String content;
    private String storiesId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStoriesId() {
        return storiesId;
    }

    public void setStoriesId(String storiesId) {
        this.storiesId = storiesId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets only id, name and storiesId; content stays null until setContent is called.
     */
    public ItemTopicGrammarDoc(int id, String name, String storiesId) {
        this.id = id;
        this.name = name;
        this.storiesId = storiesId;
    }

    public ItemTopicGrammarDoc() {

    }

    /**
     * Works only on its argument; the content field is neither read nor changed. A null argument
     * makes the first replace throw, which is caught, so null is returned.
     */
    public String convertToLink(String content) {
        try {

            // A space after each punctuation mark splits "Hi.Bye" into two tokens. Each pass over
            // double spaces turns a run of n spaces into about n/2, so three passes reduce a run
            // of up to eight to one, e.g. four spaces go to two and then to one. Joining " />"
            // back to "/>" keeps a self-closing tag ending as one token.
            content=  content.replace(".", ". ").
                    replace(",", ", ").
                    replace("!", "! ").
                    replace("?", "? ").
                    replace(":", ": ").
                    replace("  ", " ").replace("  ", " ").replace("  ", " ").
                    replace(" />", "/>")

            ;

            // Only these two opening span tags are dropped; their closing tags stay in the text.
            content=content.replace("<span class=\"redhighlight\">","");
            content=content.replace("<span class=\"audiodef\">","");
            // Padding both brackets turns "<b>word</b>" into " <b> word </b> ", so the split below
            // isolates "word" from the tags around it.
            content=content.replace(">","> ");
            content=content.replace("<"," <");



            String contentTMp="";

            // Splits on one space only, so two adjacent spaces give an empty token.
            String[] arrData=content.split(" ");
            for (int i=0;i< arrData.length;i++){

                // Plain words become links; markup fragments are kept as they are
                if(!arrData[i].contains("yourdictionary.") &&
                        !arrData[i].contains("=\"") &&
                        !arrData[i].contains("\"#") &&
                        !arrData[i].contains(">") &&
                        !arrData[i].contains("</") &&
                        !arrData[i].contains("<") &&
                        !arrData[i].contains("id=") &&
                        !arrData[i].contains("bgcolor=") &&
                        !arrData[i].contains("<strong>") &&
                        !arrData[i].contains("</strong>") &&
                        !arrData[i].contains("cellspacing=") &&
                        !arrData[i].contains("valign=") &&
                        !arrData[i].contains("height=") &&
                        !arrData[i].contains("border=") &&
                        !arrData[i].contains("cellpadding=") &&
                        !arrData[i].contains("class=") &&
                        !arrData[i].contains("width=") &&



                        !arrData[i].contains("<h3>") &&
                        !arrData[i].contains("</h3>") &&
                        !arrData[i].contains("<ul>") &&
                        !arrData[i].contains("</ul>") &&
                        !arrData[i].contains("</li>") &&
                        !arrData[i].contains("<li>") &&
                        !arrData[i].contains("<tbody>") &&
                        !arrData[i].contains("</tbody") &&
                        !arrData[i].contains("</tr>") &&
                        !arrData[i].contains("</td>") &&
                        !arrData[i].contains("</table>") &&
                        !arrData[i].contains("<tr>") &&
                        !arrData[i].contains("<td") &&
                        !arrData[i].contains("<table") &&


                        !arrData[i].contains("</div>") &&
                        !arrData[i].contains("<div") &&
                        !arrData[i].contains("</h1>") &&
                        !arrData[i].contains("<h1>") &&
                        !arrData[i].contains("</b>") &&
                        !arrData[i].contains("<a>") &&
                        !arrData[i].contains("<p>") &&
                        !arrData[i].contains("</p>") &&
                        !arrData[i].contains("<b>") &&
                        !arrData[i].contains("<br>") &&
                        !arrData[i].contains("</br>")



                )
                    contentTMp = contentTMp + "<a href=\"http://"+ arrData[i]+" \"  style=\"text-decoration:none\" >  " + arrData[i] + "</a> ";
                else
                    contentTMp= contentTMp +" "+ arrData[i] +" ";


            }


            // The anchors and the padded markup add many doubled spaces, so four halving passes
            // are run here before " />" is joined again.
            content=  contentTMp.replace("  "," ").replace("  "," ").replace("  "," ").replace("  ", " ").replace(" />", "/>");
        }catch (Exception e){}
        // If anything throws after the first steps, the partly rewritten text is returned instead
        // of the finished one.
        return  content;

    }


}
