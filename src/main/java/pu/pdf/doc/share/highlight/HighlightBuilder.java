/*
 * Turns a block of text into a SpannableStringBuilder in which every literal occurrence of each
 * keyword is styled with the chosen color, underline and bold. Options collects the settings and
 * build() wraps them; buildHighlight finds the matches, attaches one span per match and, if a
 * TextView was given, shows the result there. With a listener the spans are clickable and report
 * the matched keyword; without one they only restyle the text.
 */
package pu.pdf.doc.share.highlight;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HighlightBuilder {
    /**
     * Held by reference, so later changes made through the same Options object show up in the next
     * build and in how existing spans draw, since the spans read these fields when drawn.
     */
    private Options options;

    /**
     * Returns matches grouped by keyword in array order, not sorted by position. Example: content
     * "cat and cat" with keyword "cat" yields starts 0 and 8. Occurrences of one keyword do not
     * overlap, so "aaa" with "aa" matches only at 0.
     */
    private List<HighlightMatch> findMatches(String content, String... mHighLights){
        List<HighlightMatch> list = new ArrayList<HighlightMatch>();
        for (int i = 0; i < mHighLights.length; i++) {
            // Keywords are matched literally, not as regular expressions
            Pattern pattern = Pattern.compile(Pattern.quote(mHighLights[i]));
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                list.add(new HighlightMatch(matcher.start(),mHighLights[i]));
            }
        }

        return  list;
    }

    public SpannableStringBuilder buildHighlight(HighlightBuilder.OnHighlightClickListener listener){
        // Content must be non-empty and keywords set and non-empty; a null keywords array fails
        // with NullPointerException at this check.
        if(TextUtils.isEmpty(options.content) || options.keywords.length == 0){
            throw new IllegalArgumentException("content and highLight can't null");
        }
        List<HighlightBuilder.HighlightMatch> list = findMatches(options.content,options.keywords);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(options.content);

        for(int i = 0;i<list.size();i++){
            final HighlightBuilder.HighlightMatch match = list.get(i);
            final CharacterStyle cs;
            if(listener != null){
                // One span object per match, so each click reports that match's keyword.
                cs = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget,match.keyword);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // super applies the link color and underline first; the options then
                        // override them.
                        super.updateDrawState(ds);
                        ds.setColor(options.color);
                        ds.setUnderlineText(options.underlined);
                        if(options.bold){
                            ds.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                    }
                };
            }else{
                cs = new CharacterStyle() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(options.color);
                        ds.setUnderlineText(options.underlined);
                        if(options.bold){
                            ds.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                    }
                };
            }

            // The end is start plus keyword length because a literal match spans exactly the
            // keyword. Where matches of different keywords overlap, both spans cover the shared
            // characters.
            spannableStringBuilder.setSpan(cs, match.start, match.start+match.keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if(options.textView!=null){
            options.textView.setText(spannableStringBuilder);
            // LinkMovementMethod routes touches to ClickableSpan; it is set even when there is no
            // listener.
            options.textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        return spannableStringBuilder;
    }

    /**
     * 高亮颜色、是否添加下滑线、是否加粗、要显示的文本内容、显示用的TextView、高亮的文本
     */
    public static class Options {
        /**
         * Defaults: blue, underlined, not bold.
         */
        private int color = Color.BLUE;
        private boolean underlined = true;
        private boolean bold = false;
        private String content;
        private TextView textView;
        private String[] keywords;

        public Options() {
        }

        public HighlightBuilder build() {
            return new HighlightBuilder(this);
        }

        public Options setColor(int color) {
            this.color = color;
            return this;
        }

        public Options setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Keeps the given array itself; each entry is matched literally.
         */
        public Options setKeywords(String...keywors) {
            this.keywords = keywors;
            return this;
        }


        public Options setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public Options setTextView(TextView textView) {
            this.textView = textView;
            return this;
        }

        public Options setUnderlined(boolean underlined) {
            this.underlined = underlined;
            return this;
        }

    }


    /**
     * Non-static, so each match also holds a reference to the enclosing builder.
     */
    private class HighlightMatch {
        public int start;
        public String keyword;
        private HighlightMatch(int start,String keyword) {
            this.start = start;
            this.keyword = keyword;
        }
    }

    public interface OnHighlightClickListener{
        /**
         * Receives the clicked view and the matched keyword, not the full content.
         */
        void onClick(View view,String content);
    }


    /**
     * Private: instances come only from Options.build().
     */
    private   HighlightBuilder(Options options){
        this.options = options;
    }


}
