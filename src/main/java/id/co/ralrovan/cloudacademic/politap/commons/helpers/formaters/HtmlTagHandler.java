/*
 * Renders list markup as plain text lines while Html.fromHtml runs. A stack of open lists tracks
 * nesting: opening ul or ol pushes an entry and closing pops it. Each opening li reads the top
 * entry to choose its marker and, for an ol, increments the counter in place. The stack lives in
 * the instance, so lists left open by one text remain on it for the next text given to the same
 * handler.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes the list tags that Html.fromHtml leaves to a TagHandler (ul, ol, li) as text: each item
 * on its own line, indented by its list depth, with "•" in a ul and "1.", "2." ... in an ol. From
 * Android 7 on, fromHtml draws ul/li itself (bullets) and hands only ol here.
 */
public class HtmlTagHandler implements Html.TagHandler {

    /** One entry per open list: the number of the last item of an ol, -1 for a ul. */
    private final Deque<Integer> lists = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
            if (opening) {
                lists.push(tag.equalsIgnoreCase("ol") ? 0 : -1);
            } else if (!lists.isEmpty()) {
                // The isEmpty check above turns a closing tag with no open list into a no-op
                // instead of throwing.
                lists.pop();
            }
            newLine(output);
        } else if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                newLine(output);
                StringBuilder prefix = new StringBuilder();
                // Adds one four-space step for each enclosing list beyond the innermost: an item
                // of a list nested inside another gets four spaces, and a top-level item gets
                // none.
                for (int i = 1; i < lists.size(); i++) {
                    prefix.append("    ");
                }
                if (!lists.isEmpty() && lists.peek() >= 0) {
                    // an ol item: count it on the list's entry
                    int number = lists.pop() + 1;
                    lists.push(number);
                    prefix.append(number).append(". ");
                } else {
                    // A ul item, or an li outside any list, gets a bullet.
                    prefix.append("\u2022 ");
                }
                output.append(prefix);
            } else {
                newLine(output);
            }
        }
    }

    /**
     * Starts a new line unless the text is empty or already ends with one.
     */
    private void newLine(Editable output) {
        // Checking the last character keeps consecutive tags from adding blank lines; for example,
        // </li><li> yields a single line break.
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }
}
