package com.melverio.talkshare.layoutmanager;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AlignmentSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The post's editor: text with bold, italic, strike-through, underline, a larger heading, the
 * alignment of paragraphs, lines and pictures, with undo and redo. getHtml gives it as HTML, a
 * picture as {@code <img id="name" src="path">} and a line as {@code <hr>}.
 */
public class RichEditor extends EditText {

    public enum Type { BOLD, ITALIC, STRIKETHROUGH, UNDERLINE, H3 }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    private static final String HR = "#hr";
    private final Map<String, String> imageIds = new HashMap<>();
    private final LinkedList<CharSequence> undo = new LinkedList<>();
    private final LinkedList<CharSequence> redo = new LinkedList<>();
    private CharSequence last = "";
    private boolean restoring;
    private OnDecorationStateListener decorationListener;
    private OnTextChangeListener textChangeListener;

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changed();
            }
        });
    }

    private void changed() {
        if (!restoring) {
            undo.push(last);
            redo.clear();
        }
        last = new SpannableStringBuilder(getText());
        if (textChangeListener != null) textChangeListener.onTextChange(getHtml());
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        decorationListener = listener;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setEditorLineHeight(int px) {
        setLineSpacing(0, px / getTextSize() < 1 ? 1 : px / getTextSize());
    }

    public void setEditorFontSize(int sp) {
        setTextSize(sp);
    }

    public void setPlaceholder(String text) {
        setHint(text);
    }

    public String getHtml() {
        // Html escapes every character past ASCII; the text keeps them as they are.
        Matcher m = Pattern.compile("&#(\\d+);").matcher(Html.toHtml(getText()));
        StringBuffer text = new StringBuffer();
        while (m.find()) {
            int c = Integer.parseInt(m.group(1));
            m.appendReplacement(text, c < 0x80 ? m.group() : Matcher.quoteReplacement(new String(Character.toChars(c))));
        }
        String html = m.appendTail(text).toString();
        html = html.replace("<img src=\"" + HR + "\">", "<hr>");
        for (Map.Entry<String, String> e : imageIds.entrySet()) {
            html = html.replace("<img src=\"" + e.getKey() + "\">",
                    "<img id=\"" + e.getValue() + "\" src=\"" + e.getKey() + "\">");
        }
        return html;
    }

    /** Tells the decoration listener the styles at the cursor. */
    public void checkType() {
        if (decorationListener == null) return;
        List<Type> types = new ArrayList<>();
        int at = Math.max(getSelectionStart() - 1, 0);
        for (Object span : getText().getSpans(at, at + 1, Object.class)) {
            if (span instanceof StyleSpan) {
                types.add(((StyleSpan) span).getStyle() == Typeface.BOLD ? Type.BOLD : Type.ITALIC);
            } else if (span instanceof StrikethroughSpan) {
                types.add(Type.STRIKETHROUGH);
            } else if (span instanceof UnderlineSpan) {
                types.add(Type.UNDERLINE);
            } else if (span instanceof RelativeSizeSpan) {
                types.add(Type.H3);
            }
        }
        decorationListener.onStateChangeListener(getText().toString(), types);
    }

    private void style(Object span) {
        int start = getSelectionStart(), end = getSelectionEnd();
        if (start < end) {
            getText().setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            changed();
        }
    }

    public void setBold() {
        style(new StyleSpan(Typeface.BOLD));
    }

    public void setItalic() {
        style(new StyleSpan(Typeface.ITALIC));
    }

    public void setStrikeThrough() {
        style(new StrikethroughSpan());
    }

    public void setUnderline() {
        style(new UnderlineSpan());
    }

    public void setHeading(int level) {
        style(new RelativeSizeSpan(1.5f));
    }

    public void setHeadingDelete() {
        for (RelativeSizeSpan span : getText().getSpans(getSelectionStart(), getSelectionEnd(), RelativeSizeSpan.class)) {
            getText().removeSpan(span);
        }
        changed();
    }

    private void align(Layout.Alignment alignment) {
        style(new AlignmentSpan.Standard(alignment));
    }

    public void setAlignLeft() {
        align(Layout.Alignment.ALIGN_NORMAL);
    }

    public void setAlignCenter() {
        align(Layout.Alignment.ALIGN_CENTER);
    }

    public void setAlignRight() {
        align(Layout.Alignment.ALIGN_OPPOSITE);
    }

    public void setBR() {
        getText().insert(Math.max(getSelectionStart(), 0), "\n");
    }

    private void insertSpan(String source, Drawable drawable) {
        SpannableStringBuilder piece = new SpannableStringBuilder("\uFFFC");
        piece.setSpan(new ImageSpan(drawable, source), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getText().insert(Math.max(getSelectionStart(), 0), piece);
    }

    public void insertHR() {
        ColorDrawable line = new ColorDrawable(0xFFCCCCCC);
        line.setBounds(0, 0, getWidth(), 2);
        insertSpan(HR, line);
    }

    public void insertImage(String url, String id) {
        imageIds.put(url, id);
        Drawable picture = Drawable.createFromPath(url);
        if (picture == null) picture = new ColorDrawable(0xFFE0E0E0);
        picture.setBounds(0, 0, Math.max(getWidth(), 1), Math.max(getWidth(), 1) / 2);
        insertSpan(url, picture);
    }

    private void restore(LinkedList<CharSequence> from, LinkedList<CharSequence> to) {
        if (from.isEmpty()) return;
        to.push(new SpannableStringBuilder(getText()));
        restoring = true;
        setText(from.pop());
        restoring = false;
        setSelection(getText().length());
    }

    public void undo() {
        restore(undo, redo);
    }

    public void redo() {
        restore(redo, undo);
    }
}
