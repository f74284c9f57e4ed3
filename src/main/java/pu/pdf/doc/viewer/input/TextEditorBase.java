/*
 * Implements Editable as a window over a larger source that subclasses supply: text holds source
 * characters from offset to limit, and spans live in four parallel arrays. Edits arrive in window
 * positions and pass through the filters. They are then shifted by offset and committed through
 * commitInput, or turned into auto-indent text for a lone newline. Only on success are they
 * mirrored locally with spans adjusted. syncSelection reads the source selection, reloads the
 * window when needed and applies the selection. Each "\r\n" pair and each auto-indented newline
 * gets a NewlineMarker so deletions remove it whole.
 */
package pu.pdf.doc.viewer.input;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import cn.norvavio.base.color.Logger2;

import java.lang.reflect.Array;

import app.pdf.doc.share.util.ArrayPool;

/**
 * textEditor的内核,借助jdk的StringBuffer进行实现
 */
public abstract class TextEditorBase implements Editable {

    /**
     * The four span arrays start with the same capacity and must grow together, since index i in
     * each describes one span.
     */
    public TextEditorBase(){
        offsetStable = true; // 偏移量稳定性标志设定为真
        fillChar = 0; // 填充字符设定为0
        appending = true; // 追加模式设定为真
        pendingCursorUpdate = false; // 待更新光标更新设置为假
        newlineInserted = false; // 已插入换行设定为假
        filters = emptyFilters; // 过滤器获取空过滤器
        spanCount = 0; // 跨度数初始化为0
        int startSize = ArrayPool.roundUpCapacity(0); // 定义一个初始大小
        spanTags = new Object[startSize]; // 初始化标注对象数组大小
        spanStarts = new int[startSize]; // 初始化跨度开始位置数组大小
        spanEnds = new int[startSize]; // 初始化跨度结束位置数组大小
        spanFlags = new int[startSize]; // 初始化跨度标志数组大小
        text = new StringBuffer(); // 创建StringBuffer对象
    }

    /**
     * true forces the window to be reloaded from the source; false reloads only when the window
     * needs it. Either way the selection is taken from the source.
     */
    public void refreshCursor(boolean zoom) {
        syncSelection(zoom, false);
    }

    /**
     * When a subclass returns false, syncSelection reloads only on an explicit request.
     */
    public boolean shouldSync() {
        return true;
    }

    public int getOffset() {
        return offset;
    }

    public void clearNewlineFlag() {
        newlineInserted = false;
    }

    /**
     * Paragraph span over each "\r\n" pair found on a reload and over the auto-indent text
     * inserted for Enter; delete widens its range to cover it.
     */
    static class NewlineMarker {
    } // 定义一个标记换行的内部类

    // 过滤器为空数组
    private static final InputFilter[] emptyFilters = new InputFilter[0];

    /**
     * Holds only the window's characters; a position here plus offset gives the source position.
     */
    private StringBuffer text;// 内容数据对象字符串
    // 过滤器
    private InputFilter[] filters;
    /**
     * Only indices below spanCount are in use, and a tag appears at most once because setSpan
     * updates an existing entry.
     */
    private Object[] spanTags;// 数据标记数组
    private int[] spanStarts;// 开始位置的数组
    private int[] spanEnds;// 结束位置的数组
    private int[] spanFlags;// 标志的数组
    private int spanCount;// 跨度数量
    protected int offset;// 偏移量（跳过的字符数量）
    /**
     * Set to offset plus buffer length after each sync or replace; while it is 0, syncSelection
     * reloads whenever shouldSync allows.
     */
    protected int limit; // 当前文本在源数据中的结束位置

    /**
     * True from the start of a committed edit until its spans are updated; syncSelection returns
     * at once while it is set.
     */
    private boolean replacing;// 是否执行替换的标志变量
    /**
     * False when adjustStart moved the window start on the last reload.
     */
    private boolean offsetStable;// 偏移量稳定性标志
    /**
     * True when the last reload's end was left unchanged by adjustEnd and stopped short of the
     * source end.
     */
    private boolean appending;// 是否为追加模式
    private boolean pendingCursorUpdate;// 待更新光标的标志
    /**
     * Set when Enter was turned into auto-indent text; the controller clears it before each plain
     * Enter.
     */
    private boolean newlineInserted;// 是否有新行插入
    /**
     * charAt returns this for positions outside the buffer.
     */
    private final char fillChar;//填充字符

    public boolean isNewlineInserted() {
        return newlineInserted;
    }

    // 同步选择标记
    protected synchronized void syncSelection(boolean updateTextMetrics, boolean verifyOldSelection) {

        // 判断是否正在执行替换行为,如果是就直接返回
        if (replacing) {
            return;
        }

        int selectionStart, selectionEnd; // 定义两个存储选择区间的起止位置
        // 判断是否验证旧的选择区间
        if (verifyOldSelection) {
            // 根据偏移量换算出选择区间在源数据中的起止位置
            selectionStart = Selection.getSelectionStart(this) + offset;
            // Window selection plus offset gives source positions; used after a local edit so the
            // selection just applied is checked against the window.
            selectionEnd = Selection.getSelectionEnd(this) + offset;
        } else {
            // Otherwise the source's own selection is used, already in source positions.
            selectionStart = getRawSelectionStart(); //获取原始的选择区间起止位置
            selectionEnd = getRawSelectionEnd();
        }

        //判断是否更新文本
        if (updateTextMetrics ||
                (shouldSync() && (limit == 0 || hasPendingOffset(selectionStart) || isAppendAllowed(selectionEnd)))) {

            //需要时重新获取原始起止位置
            if (shouldSkipUpdate(selectionStart, selectionEnd)) {
                // shouldSkipUpdate returns false here; a subclass returning true makes the reload
                // use the source selection instead of the mapped one.
                selectionStart = getRawSelectionStart();
                selectionEnd = getRawSelectionEnd();
            }

            int dataLength = getSourceLength();// 数据长度
            // Tolerance, in characters, for the selection drift check below.
            int cache = 6;// 选择区间允许的偏差

            // 把偏移量和终止位置设定为0和dataLength
            offset = 0;
            // The window is reset to the whole source before adjustStart and adjustEnd in
            // rebuildText can narrow it.
            limit = dataLength;

            int oldStart = Selection.getSelectionStart(this);// 获取旧的选择区间的起止位置
            int oldEnd = Selection.getSelectionEnd(this);

            // offset was just set to 0, so relativeStart equals selectionStart.
            int relativeStart = selectionStart - offset;

            // 更新偏移量
            if (!updateTextMetrics || !appending) {
                // 选中区域变化小于偏差时校正偏移量
                if (Math.abs(oldStart - relativeStart) < cache &&
                        Math.abs(oldEnd - (selectionEnd - offset)) < cache) {
                    // 更新新位置
                    offset = Math.max(selectionStart - (relativeStart +
                            (oldStart > relativeStart ? -cache : cache)), 0);
                    // 判断偏移量是否还在正常范围内
                    if (offset > selectionStart) {
                        // Example: new start 3 with old start 5 gives 6, which exceeds 3, so the
                        // offset falls back to 0.
                        offset = 0;
                    }
                }
            }

            // 重建文本数据
            rebuildText(dataLength);

            // Subclass hook, called after the buffer is reloaded.
            onUpdated(); // 更新通知


        }

        // 设置终止位置为偏移量和文本长度的总和
        limit = offset + length();

        // 定义数据开始和结束位置的变量
        int start = selectionStart - offset;
        // Selection in window positions; if either bound lies before the window, no selection is
        // applied. Example: offset 6 and source start 4 give -2.
        int end = selectionEnd - offset;

        // 判断位置是否小于0,是就结束执行
        if (start < 0 || end < 0) {
            return;
        }
        else {
            // 设置选择区域
            SelectionSpans.applySelection(this, start, end);
        }
    }

    // 是否允许追加
    private boolean isAppendAllowed(int end) {
        // True only while the window stops short of the source end and either the last reload left
        // appending set or the selection end lies past the window.
        return (appending || end > limit) && // 判断是否处于追加模式 或 终止位置超出当前范围
                (limit < getSourceLength()); // 判断终止位置是否小于源数据长度
    }

    // 判断起始位置是否有偏移量
    private boolean hasPendingOffset(int start) {
        // 偏移量不为0 且 (偏移量稳定 或 起始位置在偏移量之前)
        return offset != 0 &&
                (offsetStable || start < offset);
    }

    // 判断是否重新获取选择区间
    public boolean shouldSkipUpdate(int selectionStart, int selectionEnd) {
        // Always false here, so syncSelection keeps the selection it mapped.
        return false;
    }

    // 更新通知 , 将通知传递给调用类
    public void onUpdated() {
    }

    // 替换开始时的通知,参数表示源文本是否带有跨度
    public void onReplaceStart(boolean spanned) {
    }

    // 重建文本数据
    protected void rebuildText(int dataLength) {
        // 设定相关参数
        int adjustedStart = adjustStart(offset);
        // When adjustStart moves the start, the new value is used and offsetStable turns false;
        // hasPendingOffset then asks for a reload only when the selection starts before the
        // window.
        offsetStable = offset == adjustedStart;
        if (!offsetStable) {
        	// 更新偏移量
            offset = adjustedStart;
        }

        int adjustedLimit = adjustEnd(limit);
        // 结束位置未被调整且未到达源数据末尾时为追加模式
        appending = limit == adjustedLimit && adjustedLimit < dataLength;
        // appending holds only when adjustEnd left the end unchanged and it is still short of
        // dataLength; otherwise the end becomes adjustEnd's value.
        if (!appending) {
            limit = adjustedLimit;
        }

        // The source text for offset..limit replaces the whole buffer; old NewlineMarkers are then
        // removed and new ones placed for each "\r\n" pair.
        String windowText = getTextRange(offset, limit); // 获取字符段

        text.replace(0, text.length(), windowText); // 替换字符段

        // 去除标记
        removeMarkerSpans();
        // 加入标记
        markLineBreaks();
    }

    //移除标记
    private void removeMarkerSpans() {

    	// 获取跨度
        NewlineMarker[] markers = getSpans(0, length(), NewlineMarker.class);
        for (NewlineMarker marker : markers) {
            removeSpan(marker);

        }
    }

    // 加入标记
    private void markLineBreaks() {
        // Each pair gets its own two-character paragraph span, and the search resumes after the
        // pair, so spans never overlap. Example: "a\r\nb\r\n" yields spans [1,3) and [4,6).
        String result = "\r\n";
        int lineBreak = text.indexOf(result); // 获取换行符的索引
        while (lineBreak >= 0) {
            NewlineMarker marker = new NewlineMarker();
            setSpan(marker, lineBreak, lineBreak + result.length(),	//结束位置
                    Spanned.SPAN_PARAGRAPH); //段落跨度

            lineBreak = text.indexOf(result, lineBreak + result.length()); // 继续查询下一个换行符的索引
        }
    }
    //调整起始位置
    protected int adjustStart(int start) {
        // This hook may move the window start during a reload; it returns the value unchanged
        // here.
        return start;
    }
    //调整结束位置
    protected int adjustEnd(int end) {
        // This hook may move the window end during a reload; it returns the value unchanged here.
        return end;
    }
    //获取原始选择区间起始位置
    protected abstract int getRawSelectionStart();
    //获取原始选择区间终点位置
    protected abstract int getRawSelectionEnd();
    //获取数据源长度
    protected abstract int getSourceLength();
    //获取源数据中指定范围的文本
    protected abstract String getTextRange(int start, int end);
    /**
     * Asked by the controller's replaceText with the positions it was given.
     */
    protected abstract boolean canReplace(int start, int end);
    //提交的输入
    protected abstract boolean commitInput(String s, int start, int end);

    /**
     * Called with source positions when a lone "\n" is inserted. A non-empty result is inserted in
     * place of the newline; null or empty cancels the insert.
     */
    protected abstract String getAutoIndentText(int selectionStart, int selectionEnd);


    // 以下是重写接口方法
    //返回下标位置的字符
    @Override
    public char charAt(final int i) {
        // Out-of-range positions return fillChar instead of throwing.
        return i < 0 || i >= text.length() ? fillChar : text.charAt(i);
    }

    @Override
    public void clear() {
        // Clears only the window's characters, and does so through replace, so the removal is
        // committed to the source too.
        replace(0, length(), "", 0, 0); //结束位置
    }

    @Override
    public void clearSpans() {
        // Only the count and the tag slots are reset; the position and flag slots past spanCount
        // are left as they are but are never read.
        for (int i = spanCount - 1; i >= 0; i--) {
            spanCount--;
            spanTags[i] = null; //将标记置空

        }
    }

    @Override
    public Editable delete(int selectionStart, int selectionEnd) {
        // 找到起止位置之间的跨度
        NewlineMarker[] newLineMarkers = getSpans(selectionStart, selectionEnd, NewlineMarker.class);
        // 遍历数据数组
        for (NewlineMarker nm : newLineMarkers) {
            // 找到起止位置跨度的开始和结束点
            int spanStart = getSpanStart(nm);
            int spamEnd = getSpanEnd(nm);
            // 设置新的起止位置
            selectionStart = selectionStart > spanStart ? spanStart : selectionStart;
            selectionEnd = selectionEnd < spamEnd ? spamEnd : selectionEnd;
        }
        // 执行删除操作
        return replace(selectionStart, selectionEnd, "", 0, 0);
    }

    //将指定范围内的字符复制到数组中
    @Override
    public void getChars(final int start, final int end, final char[] chars, final int off) {


        // A bad range is corrected rather than rejected, so the copy may cover a range other than
        // the one asked for.
        final int[] could = normalizeRange("getChars", start, end); // 标准化范围

        text.getChars(could[0], could[1], chars, off); // 获取字符
    }

    @Override
    public InputFilter[] getFilters() {
        return filters;
    }

    @Override
    public int getSpanEnd(final Object tag) {
        // 获取跨度数和跨度标记数组
        final int count = spanCount;
        // The search runs from the newest span and compares by identity, so an equal but distinct
        // object is not found.
        final Object[] tags = spanTags;
        // 遍历标记数组
        for (int i = count - 1; i >= 0; i--) {
        	// 找到匹配项
            if (tags[i] == tag) {
                return spanEnds[i]; // 返回对应的结束位置
            }
        }
        // 未找到
        return -1;
    }

    @Override
    public int getSpanFlags(final Object tag) {
     // 获取跨度数和跨度标记数组
        final int count = spanCount;
        // Returns 0 when the tag is absent.
        final Object[] tags = spanTags;
        // 遍历标记数组
        for (int i = count - 1; i >= 0; i--) {
        	// 找到匹配项
            if (tags[i] == tag) {
                return spanFlags[i]; // 返回相应的标志
            }
        }
        // 未找到
        return 0;
    }

    @Override
    public int getSpanStart(final Object tag) {
        // 获取跨度数和跨度标记数组
        final int count = spanCount;
        final Object[] tags = spanTags;
        // 遍历标记数组
        for (int i = count - 1; i >= 0; i--) {
        	// 找到匹配项
            if (tags[i] == tag) {
                return spanStarts[i]; // 返回相应的开始位置
            }
        }
        // Returns -1 when the tag is absent, as getSpanEnd does.
        return -1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] getSpans(final int queryStart, final int queryEnd, final Class<T> kind) {


        // 判断类是否为空
        if (kind == null) {
            // A null kind gets whatever ArrayPool.obtainArray returns for it.
            return ArrayPool.obtainArray(kind);
        }
        // 获取跨度数、标记数组、起止位置数组和标志数组
        final int count = spanCount;
        final Object[] tags = spanTags;
        final int[] starts = spanStarts;
        final int[] ends = spanEnds;
        final int[] flags = spanFlags;

        // The first match is kept in tag without allocating; an array is made only on the second
        // match.
        int common = 0; // 已找到的跨度数量
        Object tag = null; // 第一个找到的标记

        T[] contexts = null; // 定义一个数据对象
        for (int i = 0; i < count; i++) {
        	// 对所在范围外的忽略
            if (starts[i] > queryEnd) {
                continue;
            }
            if (ends[i] < queryStart) {
                continue;
            }
        // 忽略只在边界上相接的跨度
            if (starts[i] != ends[i] &&
                    queryStart != queryEnd) {
                // When both the span and the query are non-empty, a span that only touches the
                // query at an edge is skipped. Example: span [2,5) is left out for query [5,8),
                // but an empty query [5,5) returns it.
                if (starts[i] == queryEnd) {
                    continue;
                }
                if (ends[i] == queryStart) {
                    continue;
                }
            }
        // 检验标记是否为指定类的实例
            if (!kind.isInstance(tags[i])) {
                continue;
            }

            //找到第一个跨度
            if (common == 0) {
                tag = tags[i]; // 拿到相应的标记
                common++;
            }
         // 已经找到多个跨度对象
            else {
                if (common == 1) {
                	// 新建指定大小的数组
                    contexts = (T[]) Array.newInstance(kind, count - i + 1);
                    contexts[0] = (T) tag;
                }

                // A span with priority bits goes before the first collected span of lower
                // priority, and the rest shift right; spans without priority keep discovery order
                // at the end. Each comparison looks up the flags again by tag.
                final int p_flags = flags[i] & Spanned.SPAN_PRIORITY; // 优先级标志位
                if (p_flags != 0) {

                    int p = 0;
                    for (; p < common; p++) {
                        final int otherPriority =
                                getSpanFlags(contexts[p]) & Spanned.SPAN_PRIORITY;


                        // 优先级高的跨度排在前面
                        if (p_flags > otherPriority) {
                            break;
                        }
                    }


                    System.arraycopy(contexts, p, contexts, p + 1, common - p);
                    contexts[p] = (T) tags[i];
                    common++;
                }
             // 没有优先级标志
                else {
                    contexts[common++] = (T) tags[i];
                }
            }
        }

        // 没有找到跨度时返回空数组
        if (common == 0) {
            return ArrayPool.obtainArray(kind);
        }
        // 返回唯一找到的跨度
        if (common == 1) {
            final T[] ret = (T[]) Array.newInstance(kind, 1);
            ret[0] = (T) tag;
            return ret;
        }


        // A trimmed copy is returned when fewer spans matched than the array holds.
        if (common == contexts.length) {
            return contexts;
        } else {
            final T[] ret = (T[]) Array.newInstance(kind, common);
            System.arraycopy(contexts, 0, ret, 0, common);
            return ret;
        }
    }

    @Override
    public Editable insert(final int where, final CharSequence tb,
                           final int start, final int end) {
        return replace(where, where, tb, start, end); // 返回结果
    }

    @Override
    public int length() {
        return (text != null) ? text.length() : 0;
    }

    @Override
    public int nextSpanTransition(final int start, final int limit,
                                  final Class kind) {

    	// 拿到所有跨度数和跨度标记数组
        final int count = spanCount;
        final Object[] tags = spanTags;
        final int[] starts = spanStarts;
        final int[] ends = spanEnds;

        // 设置类为Object
        Class<?> iclass = kind;
        // A null kind counts every span.
        if (kind == null) {
            iclass = Object.class;
        }
        // 遍历所有跨度
        int target = limit;
        // The parameter limit hides the field of the same name. The result is the nearest span
        // start or end strictly after start and before limit, or limit if none. Example: start 3,
        // limit 10, spans [1,5) and [7,12) give 5.
        for (int i = 0; i < count; i++) {
        	// 找到指定类中的跨度边界
            final int spanStart = starts[i];
            final int spanEnd = ends[i];
            if (spanStart > start && spanStart < target && iclass.isInstance(tags[i])) {
                target = spanStart;
            }
            if (spanEnd > start && spanEnd < target && iclass.isInstance(tags[i])) {
                target = spanEnd;
            }
        }
        // 返回找到的跨度边界
        return target;
    }

    @Override
    public void removeSpan(final Object tag) {
     // 遍历数据对象,如果找到就执行删除操作
        for (int i = spanCount - 1; i >= 0; i--) {
            if (spanTags[i] == tag) {
                removeSpanAt(i);
                return;
            }
        }
    }

    // 删除相应位置的跨度
    private void removeSpanAt(int i) {
    	// 计算需要移动的数量
        final int count = spanCount - (i + 1);
        System.arraycopy(spanTags, i + 1, spanTags, i, count);
        System.arraycopy(spanStarts, i + 1, spanStarts, i, count);
        System.arraycopy(spanEnds, i + 1, spanEnds, i, count);
        System.arraycopy(spanFlags, i + 1, spanFlags, i, count);
        spanCount--;
        spanTags[spanCount] = null;
    }

    // 判断插入位置是否存在非EXCLUSIVE_EXCLUSIVE的跨度
    private static boolean hasNonExclusiveSpan(CharSequence text, int where) {
        // True if src has any span at where whose flags differ from exactly
        // SPAN_EXCLUSIVE_EXCLUSIVE; this lets an empty edit still run when such a span should be
        // copied.
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            Object[] spans = spanned.getSpans(where, where, Object.class);
            for (Object span : spans) {
                if (spanned.getSpanFlags(span) != Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public synchronized Editable replace(final int start, final int end,
                                         final CharSequence tb,
                                         final int tbstart, final int tbend) {

        // 标准化所有范围
        final int[] could = normalizeRange("replace", start, end);
        // 范围不可用则返回此类
        if (!isRange(could, start, end)) {
            return this;
        }
        // 依次执行过滤器
        CharSequence src = tb;
        int at_src_start = tbstart;
        int at_src_end = tbend;
        // Filters run in order; each non-null result becomes the new source, with its range reset
        // to the full length. Every filter is given window positions.
        for (InputFilter filter : filters) { // 过滤器
            final CharSequence repl = filter.filter(src, at_src_start, at_src_end, this, start, end);
            if (repl != null) {
                src = repl;
                at_src_start = 0;
                at_src_end = repl.length();
            }
        }

        final int len = at_src_end - at_src_start;
        final int queryed = end - start;
        // An empty replace with no text is skipped unless the source carries a non-exclusive span
        // at that point.
        if ( // nothing to change.
                queryed == 0 && len == 0 &&
                        !hasNonExclusiveSpan(src, at_src_start)) {
            return this;
        }

        // From here on, syncSelection ignores calls until the buffer and spans match the source
        // again.
        replacing = true;// 更改该状态

        // 源文本是否带有跨度
        final boolean copyless = src instanceof Spanned;
        onReplaceStart(copyless);

        // 获取源数据中的实际范围
        final int change_start = start + offset;
        // Window positions shifted by offset give the source positions used for the commit.
        final int change_end = end + offset;
        String remove;
        int resultLen = len;
        boolean ok;

        String srcString = src.subSequence(at_src_start, at_src_end).toString();
        // The auto-indent path is taken only when src as a whole equals "\n"; a newline inside
        // longer text goes to commitInput.
        final boolean isNewline = src.equals("\n");
    // 对相应的换行进行测试
        if (isNewline) {
            // The auto-indent text takes the newline's place and its length becomes resultLen;
            // null or empty text makes the edit fail.
            remove = getAutoIndentText(change_start, change_end);
            if (remove != null && remove.length() > 0) {
                newlineInserted = true;
                srcString = remove;
                resultLen = remove.length();
                ok = true;
            } else {
                ok = false;
            }

        }
        else{
        	// 执行提交输入
            ok = commitInput(srcString, change_start, change_end);
        }
        // A refused edit leaves the buffer untouched and reloads the window from the source so the
        // cursor matches it. Past this point the buffer gets the same edit the source accepted,
        // which keeps the two aligned.
        if(!ok) {
            replacing = false;
            refreshCursor(true);
            return this;
        }
        // 使用srcString替换字符
        text.replace(start, end, srcString);
        // 调整被替代数据的跨度
        adjustSpansForReplace(start, end, srcString, 0, resultLen);
        // 为换行添加标记
        if(isNewline){
            // The marker covers all of the inserted auto-indent text, not just the line break. It
            // is set after the adjustment, which would shift or drop it as an old span.
            setSpan(new NewlineMarker(), start, start + resultLen, Spanned.SPAN_PARAGRAPH);
        }
        // 设定替代标记
        replacing = false;
        // 复制源文本中的跨度
        if (copyless) {
            // Spans from the source text are clipped to the copied range and shifted to the
            // insertion point; tags already present here are skipped. Example: copying [2,6) of
            // src inserted at 10, a span on [0,4) lands on [10,12).
            final Spanned sp = (Spanned) src;
           
            final Object[] spans = sp.getSpans(at_src_start, at_src_end, Object.class);
            for(int i=0;i<spans.length;i++) {

                int copyStart=sp.getSpanStart(spans[i]);
                int copyEnd=sp.getSpanEnd(spans[i]);
                if(copyStart<at_src_start) {
                    copyStart = at_src_start;
                }
                if(copyEnd>at_src_end) {
                    copyEnd=at_src_end;
                }
                if(getSpanStart(spans[i])<0) {
                    setSpan(spans[i], copyStart - at_src_start + start, copyEnd - at_src_start + start, sp.getSpanFlags(spans[i]));
                }
            }
        }
        // 设定新选择区域的起止位置
        int selection_start_pos;
        // The caret collapses to the end of what was inserted; for Enter that is the end of the
        // auto-indent text.
        selection_start_pos = start + resultLen;
        final int selection_end_pos = selection_start_pos;
        SelectionSpans.applySelection(this, selection_start_pos, selection_end_pos);
        //重新设置限制值
        limit = offset + length();
        // 是否更新光标
        if (pendingCursorUpdate) {
            // Either a full reload, or a sync that maps the caret just set back to source
            // positions and reloads only when the window needs it.
            refreshCursor(true);
            pendingCursorUpdate = false;
        } else {
            syncSelection(false, true);
        }

        return this;

    }

    // 替换后调整各跨度的位置
    private void adjustSpansForReplace(int start, int end, CharSequence src, int srcStart, int srcEnd) {
        // delta is the length change; it is positive when the text grew.
        final int removed = end - start;
        final int inserted = srcEnd - srcStart;
        final int delta = inserted - removed;
        // 段落跨度的边界移动到下一个换行之后
        for (int i = spanCount - 1; i >= 0; i--) {
            int spanStart = spanStarts[i];
            int spanEnd = spanEnds[i];
            // For paragraph spans, a boundary inside (start, end] moves to just after the first
            // "\n" at or past end, or to the buffer end. Example: new text "ab\ncd" with edit end
            // 1 moves boundary 1 to 3.
            if ((spanFlags[i] & Spanned.SPAN_PARAGRAPH) == Spanned.SPAN_PARAGRAPH) {
                int length = length();
                int newStart;
                if (spanStart > start && spanStart <= end) {
                    for (newStart = end; newStart < length && (newStart <= end || charAt(newStart - 1) != '\n'); newStart++) {
                    }
                } else {
                    newStart = spanStart;
                }
                int newEnd;
                if (spanEnd > start && spanEnd <= end) {
                    for (newEnd = end; newEnd < length && (newEnd <= end || charAt(newEnd - 1) != '\n'); newEnd++) {
                    }
                } else {
                    newEnd = spanEnd;
                }
                if (newStart != spanStart || newEnd != spanEnd) {
                    setSpan(spanTags[i], newStart, newEnd, spanFlags[i]);
                }
            }
        }
        final boolean nothingInserted = inserted == 0;
        final int length = length();
        // 移除被删除范围内的EXCLUSIVE_EXCLUSIVE跨度
        if (removed > 0) {
            // Spans whose flags hold every SPAN_EXCLUSIVE_EXCLUSIVE bit and that lie wholly inside
            // the removed range are dropped. i is not advanced after a removal because the next
            // span has shifted into slot i.
            int i = 0;
            while (i < spanCount) {
                if ((spanFlags[i] & Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                    final int[] starts = spanStarts;
                    if (starts[i] >= start && starts[i] <= end) {
                        final int[] ends = spanEnds;
                        if (ends[i] >= start && ends[i] <= end
                                && (nothingInserted || starts[i] > start || ends[i] <= length)) {
                            removeSpanAt(i);
                            continue;
                        }
                    }
                }
                i++;
            }
        }
        // 按起止标志移动跨度边界
        if (removed > 0) {
            // The start mode is read from bits 4 to 7 of the flags and the end mode from bits 0 to
            // 3. A boundary past end shifts by delta. Example: removing [2,5) with nothing
            // inserted gives delta -3, so a boundary at 9 becomes 6.
            final boolean replacedToEnd = end == length;
            for (int i = 0; i < spanCount; i++) {
                int startMode = (spanFlags[i] & 0xF0) >> 4;
                spanStarts[i] = spanStarts[i] > end ? spanStarts[i] + delta : adjustSpanPosition(spanStarts[i], start, delta, startMode, replacedToEnd, nothingInserted, length, false);
                int endMode = spanFlags[i] & 0x0F;
                spanEnds[i] = spanEnds[i] > end ? spanEnds[i] + delta : adjustSpanPosition(spanEnds[i], start, delta, endMode, replacedToEnd, nothingInserted, length, true);
            }
        }
    }

    // 根据边界模式(2为POINT,3为PARAGRAPH,其余按MARK处理)计算新位置
    private int adjustSpanPosition(int position, int start, int delta, int mode, boolean replacedToEnd,
                                   boolean nothingInserted, int length, boolean isEnd) {
        // Only positions from start up to the new length are remapped; all others stay put.
        if (position >= start && position <= length) {
            // Mode 2 moves with the text by delta; an end boundary must lie strictly past start to
            // move.
            if (mode == 2) {
                if (isEnd ? position > start : position >= start) {
                    return position + delta;
                }
            } else {
                if (mode != 3) {
                    // Other modes collapse to start, or to the new length when text was inserted
                    // and the position lies within delta of it. Example: replacing [2,5) with "xy"
                    // leaves 6 characters and delta -1; a boundary at 4 is below 7, so it goes to
                    // 2.
                    if (!nothingInserted && position >= length - delta) {
                        return length;
                    }
                    return start;
                }
                // Mode 3 moves to the new length only when the replaced range ended at it.
                if (replacedToEnd) {
                    return length;
                }
            }
        }
        return position;
    }

    @Override
    public void setFilters(final InputFilter[] filters) {
        if (filters == null) {
            // Null is rejected; the array is stored as given, so later changes to it affect
            // filtering.
            throw new IllegalArgumentException();
        }
        this.filters = filters;
    }

    @Override
    public void setSpan(final Object tag, int start, int end, int flags) {
        // 检查范围
        checkRange("setSpan", start, end);

        // 起止标志
        final int start_flag = (flags & 0xF0) >> 4;
        // The start mode comes from bits 4 to 7 and the end mode from bits 0 to 3; an empty span
        // with start mode 2 and end mode 1 is not stored.
        final int end_flag = flags & 0x0F;
    // 忽略空的POINT_MARK跨度
        if (start_flag == 2
                && end_flag == 1 && start == end) {
            return;
        }

        // 获取跨度
        final int count = spanCount;
        final Object[] tags = spanTags;

        for (int i = 0; i < count; i++) {
            // An existing tag is updated in place, which keeps each tag in one slot.
            if (tags[i] == tag) {
                spanStarts[i] = start;
                spanEnds[i] = end;
                spanFlags[i] = flags;
                return;
            }
        }
        // 新插入对象的跨度
        if (spanCount + 1 >= spanTags.length) {
        	// 计算新的数组大小
            final int can = ArrayPool.roundUpCapacity(spanCount + 1);
            // Growth happens while only one free slot remains, so the entry written below always
            // fits. The new capacity comes from ArrayPool.roundUpCapacity, and all four arrays are
            // copied together.
            final Object[] ntags = new Object[can];
            final int[] nstarts = new int[can];
            final int[] nends = new int[can];
            final int[] nflags = new int[can];

            
            System.arraycopy(spanTags, 0, ntags, 0, spanCount);
            System.arraycopy(spanStarts, 0, nstarts, 0, spanCount);
            System.arraycopy(spanEnds, 0, nends, 0, spanCount);
            System.arraycopy(spanFlags, 0, nflags, 0, spanCount);
            
            // 切换工作数组
            spanTags = ntags;
            spanStarts = nstarts;
            spanEnds = nends;
            spanFlags = nflags;
        }
        // 插入相应的标记
        spanTags[spanCount] = tag;
        spanStarts[spanCount] = start;
        spanEnds[spanCount] = end;
        spanFlags[spanCount] = flags;
        spanCount++;
    }


    //标准化范围
    // 将不合法的范围修正到文本范围内
    private int[] normalizeRange(final String method, int start, int end) {
        
        // Negative bounds become 0 for start and 1 for end, reversed bounds are swapped, and then
        // both are clamped to the buffer. Example: with length 10, (3,-1) becomes (3,1) and then
        // (1,3); with length 5, (7,9) becomes (4,5).
        if (start < 0 || end < 0) {
            // 不可用范围
        	
            Logger2.log("ppt", method + " " + formatRange(start, end) + " starts before 0");
            if (start < 0) {
            	// 起点小于0直接量化为0
                start = 0;
            }
            if (end <= 0) {
            	// 终点不大于0则量化为1
                end = 1;
            }
        }
        if (end < start) {
        	// 对终点和起点的判断以及交换替代
            Logger2.log("ppt", method + " " + formatRange(start, end) + " has end before start");
            final int temp = end;
            end = start;
            start = temp;
        }
        // 检查是否超出长度
        final int length = length();
        if (start > length || end > length) {
            Logger2.log("ppt", formatRange(start, end) +
                    " ends beyond length " + length);
            // On an empty buffer, a start past the end becomes 0, and an end of 1 from the
            // negative case is then cut to 0.
            if (start > length) {
            	// 起点位置超出则限制在长度以内
                if (length > 0) {
                    start = length - 1;
                } else {
                    start = 0;
                }
            }
            if (end > length) {
                end = length;
            }
        }

        // 返回标准化范围
        return new int[]{start, end};
    }

    private boolean isRange(int[] s, int start, int end) {
        // Callers compare against this to detect any correction made by normalizeRange.
        return s[0] == start && s[1] == end;
    }


    // 检查范围是否可用
    private boolean checkRange(final String operation, int start, int end) {
        // 范围测试
        if (end < start) {
            Logger2.log("ppt", operation + " " + formatRange(start, end) + " has end before start");
            return false;
        }

        // The checks run in order: reversed, past the length, then negative. The first failure is
        // logged and returns false.
        final int sourceLength = length();
    // 判断范围有效性
        if (start > sourceLength || end > sourceLength) {
            Logger2.log("ppt", formatRange(start, end) +
                    " ends beyond length " + sourceLength);
            return false;
        }

        if (start < 0 || end < 0) {
            Logger2.log( "ppt", operation + " " + formatRange(start, end) +
                    " starts before 0");
            return false;
        }

        //范围有效
        return true;
    }

    private static String formatRange(final int start, final int end) {
        return new StringBuilder().append("(").append(start).append(" ... ").append(end).append(")").toString();
    }

    @Override
    public CharSequence subSequence(final int start, final int end) {
        final int[] could = normalizeRange("subSequence", start, end);
        // Built from the plain StringBuffer, so none of the spans held here appear in the result.
        return new SpannableStringBuilder(text, could[0], could[1]); // 生成子序列

    }

    @Override
    public String toString() {
        return (text != null) ? text.toString() : ""; //返回字符串
    }

    @Override
    public Editable insert(int where, CharSequence text) {
        // Every insert and append variant routes through the five-argument replace, so filters,
        // the source commit and the selection update all apply.
        return replace(where, where, text, 0, text.length());
    }

    @Override
    public Editable append(CharSequence text) {
        int length = length();
        // Appending targets the end of the window, which maps to source position offset plus
        // length.
        return replace(length, length, text, 0, text.length());
    }

    @Override
    public Editable append(CharSequence text, int start, int end) {
        int length = length();
        return replace(length, length, text, start, end);
    }

    @Override
    public Editable append(char text) {
        return append(String.valueOf(text));
    }

    @Override
    public Editable replace(int start, int end, CharSequence text) {
        return replace(start, end, text, 0, text.length());
    }

}
