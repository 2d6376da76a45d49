/*
 * Holds an ordered list of media items and a current index, and moves that index by playback mode.
 * Id lookups scan the list from the start and return the first match. next and previous wrap
 * around whatever the mode, while advance and retreat switch on the mode. In random mode indices
 * come from a shuffle order that is used up one entry at a time and rebuilt when it is empty or
 * stale. Methods that report changes call the listener without a null check, so setListener must
 * run before them.
 */
package com.cyledex.mediaplayer.mediaplayerrefactor.a;

import android.util.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class PlaylistManager implements Playlist2
{
    /**
     * getItems hands out this same list, so edits made through it skip the index adjustments and
     * listener calls made here.
     */
    private List<MediaItem> items = new LinkedList<>();

    /**
     * -1 means no current item; the index starts there, clear returns it there, and previous or
     * retreat on an empty list also set it.
     */
    private int currentIndex = -1;

    private PlaybackMode mode = Playlist2.PlaybackMode.MODE_LIST;

    /**
     * Replaced by each reshuffle and read only by pickRandomIndex after a shuffle order exists.
     */
    private Random random;

    /**
     * Indices not yet drawn in the current random round; pickRandomIndex removes each index it
     * returns.
     */
    private Vector<Integer> shuffleOrder = null;

    /**
     * Item count the shuffle order was built for.
     */
    private int shuffleCount = 0;

    private PlaylistListener listener;

    public PlaylistManager()
    {
        super();
    }

    @Override
    public int getCurrentIndex()
    {
        return currentIndex;
    }

    @Override
    public MediaItem getCurrentItem()
    {
        // Covers both out-of-range states currentIndex can reach: -1, and past the end after
        // removals.
        return currentIndex == -1 || currentIndex >= getCount() ? null : items.get(currentIndex);
    }

    @Override
    public int getIndexById(long mediaId)
    {
        // Returns the first matching index or -1; setCurrentById relies on -1 to ignore unknown
        // ids.
        int index = -1;
        // 线性查找法
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i).getMediaId() == mediaId)
            {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public MediaItem getItemById(long mediaId)
    {
        // Gives the same result as findItemById: the first item with that id, or null.
        MediaItem item = null;
        // 线性查找法
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i).getMediaId() == mediaId)
            {
                item = items.get(i);
                break;
            }
        }
        return item;
    }

    /**
     * 不对index进行范围校验，遇到范围越界默认返回空
     * 如果index即使是数字越界，仍然无法知道它越界的是头还是尾
     * 适用于外部方法的调用
     */
    @Override
    public MediaItem getItemAt(int index)
    {
        int count = getSize();
        // With 3 items, indices 0 to 2 return items, while -1 and 3 return null, as does any index
        // on an empty list.
        return count > 0 && index >= 0 && index < count ? items.get(index) : null;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public int getSize()
    {
        return items.size();
    }

    @Override
    public boolean addItem(MediaItem item)
    {
        // Appends without touching currentIndex, the shuffle order or the listener; duplicate
        // items and repeated ids are kept.
        return items.add(item);
    }

    @Override
    public void addAll(List<MediaItem> mediaList)
    {
        // The index resets to 0 even if items were already present, then the index change and the
        // item change are reported in that order. Adding an empty list to an empty playlist leaves
        // index 0 with no item behind it, so getCurrentItem returns null.
        items.addAll(mediaList);
        currentIndex = 0;
        listener.onCurrentIndexChanged(currentIndex);
        listener.onItemsChanged();
    }

    @Override
    public int removeItem(MediaItem item)
    {
        // Matches by reference, not by media id, shifts currentIndex down when an earlier item is
        // removed, and leaves the listener untouched, so the index may point past the end afterwards.
        int removedIndex = -1;
        // 线性查找法
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i) == item)
            {
                removedIndex = i;
                items.remove(i);
                // Example: current 3, remove index 1, current becomes 2 and still names the same
                // item. Removing the current item keeps its index, which then names the item that
                // followed it.
                if (currentIndex > i)
                {
                    currentIndex--;
                }
                break;
            }
        }
        return removedIndex;
    }

    @Override
    public int removeById(long mediaId)
    {
        // Removes only the first item with this id and returns its former index, or returns -1 and
        // changes nothing.
        int removedIndex = -1;
        // 线性查找法
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i).getMediaId() == mediaId)
            {
                removedIndex = i;
                items.remove(i);
                // 删去一个了，index变小了
                if (currentIndex > i)
                {
                    // An earlier item was removed, so the index drops by one, still names the same
                    // item, and nothing is reported.
                    currentIndex--;
                    if (currentIndex < 0)
                    {
                        currentIndex = 0;
                    }
                }
                else if (currentIndex == i)
                {
                    // The current item itself was removed, so the index steps back by one and a
                    // later list-mode advance lands on the item after the removed one. Example:
                    // removing current 2 gives 1, while removing current 0 gives 0, which now
                    // names the old second item.
                    currentIndex--;
                    if (currentIndex < 0)
                    {
                        currentIndex = 0;
                    }
                    listener.onCurrentIndexChanged(currentIndex);
                }
                break;
            }
        }
        return removedIndex;
    }

    @Override
    public boolean containsItem(MediaItem item)
    {
        // Matches by mediaId rather than by reference; the argument is dereferenced, so null
        // throws NullPointerException.
        boolean contains = false;
        // 线性查找法
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i).getMediaId() == item.getMediaId())
            {
                contains = true;
                break;
            }
        }
        return contains;
    }

    @Override
    public MediaItem findItemById(long mediaId)
    {
        int mediaCount = items.size();
        MediaItem foundItem = null;

        for (int i = 0; i < mediaCount; i++)
        {
            foundItem = items.get(i);

            if (foundItem.getMediaId() == mediaId)
            {
                return foundItem;
            }
        }

        return null;
    }

    @Override
    public boolean insertFirst(MediaItem targetItem)
    {
        // The new front item becomes current, although the old current item has only moved up one
        // index; the method always returns true.
        items.add(0, targetItem);
        currentIndex = 0;
        listener.onCurrentIndexChanged(currentIndex);
        listener.onItemsChanged();
        return true;
    }

    @Override
    public void clear()
    {
        // -1 is reported only when an item was current, while the item change is reported every
        // time; shuffle state is not touched.
        if (currentIndex != -1)
        {
            // currentIndex是实际在播放的
            listener.onCurrentIndexChanged(-1);
        }
        currentIndex = -1;
        items.clear();
        listener.onItemsChanged();
    }

    //========================================造成不建议使用的原因========================================

    /**
     * 顺序向前，到末尾后回到开头
     */
    @Override
    public MediaItem next()
    {
        int count = getSize();
        if (count != 0)
        {
            // With 3 items, index 2 goes to 0 and -1 goes to 0; on an empty list the index stays
            // the same, yet the listener is still called and null is returned.
            currentIndex = (currentIndex + 1) % count;
        }
        listener.onCurrentIndexChanged(currentIndex);
        return getItemAt(currentIndex);
    }

    /**
     * 同步于next的方法
     */
    @Override
    public boolean hasNext()
    {
        int count = getSize();
        // With 3 items, -1, 0 and 1 give true and 2 gives false, although next would wrap from 2
        // to 0.
        return count > 0 && currentIndex < --count;
    }

    @Override
    public MediaItem previous()
    {
        int count = getSize();
        if (currentIndex > 0)
        {
            if (count != 0)
            {
                // Java's % keeps the sign, so this does not wrap; the index 0 and -1 cases are
                // handled in the else branch.
                currentIndex = (currentIndex - 1) % count;
            }
        }
        else
        {
            // Going back from index 0 or -1 wraps to the last item; with an empty list this makes the
            // index -1.
            count--;
            currentIndex = count;
        }
        listener.onCurrentIndexChanged(currentIndex);
        return getItemAt(currentIndex);
    }

    @Override
    public boolean hasPrevious()
    {
        int count = getSize();
        // False at index 0, although previous would wrap to the last item.
        return currentIndex > 0 && count > 0;
    }

    //========================================提供的方法========================================

    /**
     * 向前，根据模式循环播放
     */
    @Override
    public MediaItem advance()
    {
        int count = getSize();

        // Only the index update depends on the mode; afterwards every mode reports currentIndex
        // and returns its item, even when the index did not move.
        switch (mode)
        {
            case MODE_RANDOM:
                // pickRandomIndex writes currentIndex itself, and this assignment stores the same
                // value again.
                if (count > 1)
                {
                    currentIndex = pickRandomIndex();
                    // 至少两个才能随机，否则都是返回同一个
                }
                break;
            case MODE_SINGLE_LOOP:
                // 方法获取多次，自循环，不用额外处理
                break;
            case MODE_LOOP:
            // List and loop modes step alike here and differ only in canAdvance; with 3 items,
            // index 2 goes to 0.
            case MODE_LIST:
                if (count != 0)
                {
                    currentIndex = (currentIndex + 1) % count;
                }
                break;
            default:
                if (count != 0)
                {
                    currentIndex = (currentIndex + 1) % count;
                }
                break;
        }
        listener.onCurrentIndexChanged(currentIndex);
        return getItemAt(currentIndex);
    }

    @Override
    public boolean canAdvance()
    {
        boolean canAdvance = false;
        int count = getSize();
        switch (mode)
        {
            case MODE_RANDOM:
            case MODE_LOOP:
            case MODE_SINGLE_LOOP:
                canAdvance = count > 0;
                break;
            case MODE_LIST:
                // No wrap in list mode: with 3 items, -1, 0 and 1 give true and 2 gives false; an
                // empty list gives a bound of -1, so false.
                canAdvance = currentIndex < --count;
                break;
            default:
                canAdvance = false;
                break;
        }
        return canAdvance;
    }

    /**
     * 向后，根据模式循环播放
     */
    @Override
    public MediaItem retreat()
    {
        int count = getSize();
        switch (mode)
        {
            case MODE_RANDOM:
                // Draws another shuffled index; it does not go back to the item played before.
                if (count > 1)
                {
                    currentIndex = pickRandomIndex();
                }
                break;
            case MODE_SINGLE_LOOP:
                break;
            case MODE_LOOP:
            case MODE_LIST:
                // Same rule as previous: with 4 items, index 2 goes to 1, and index 0 or -1 goes
                // to 3; an empty list gives -1.
                if (currentIndex > 0)
                {
                    if (count != 0)
                    {
                        currentIndex = (currentIndex - 1) % count;
                    }
                }
                else
                {
                    count--;
                    currentIndex = count;
                }
                break;
            default:
                if (currentIndex != 0)
                {
                    currentIndex = (currentIndex - 1) % count;
                }
                else
                {
                    count--;
                    currentIndex = count;
                }
                break;
        }
        listener.onCurrentIndexChanged(currentIndex);
        return getItemAt(currentIndex);
    }

    @Override
    public boolean canRetreat()
    {
        boolean canRetreat = false;
        switch (mode)
        {
            case MODE_RANDOM:
            case MODE_LOOP:
            case MODE_SINGLE_LOOP:
                canRetreat = getSize() > 0;
                break;
            case MODE_LIST:
                // False at index 0, although retreat would wrap to the last item.
                canRetreat = currentIndex > 0;
                break;
            default:
                canRetreat = false;
                break;
        }
        return canRetreat;
    }


    @Override
    public void setMode(PlaybackMode mode)
    {
        // Setting the mode that is already active does nothing: no reshuffle and no report.
        if (this.mode != mode)
        {
            this.mode = mode;
            // Entering random mode rebuilds the order without the current index, so the first pick
            // moves away from it; with 4 items and current 1 the order is 0, 2, 3.
            if (this.mode == PlaybackMode.MODE_RANDOM)
            {
                // 重新洗牌
                reshuffle();
            }
            listener.onModeChanged(mode);
        }
    }

    @Override
    public PlaybackMode getMode()
    {
        return mode;
    }

    @Override
    public void setListener(PlaylistListener l)
    {
        this.listener = l;
    }

    @Override
    public void setCurrentIndex(int index)
    {
        // Only the upper bound is checked: any index below the count, negatives included, is
        // stored and reported, and larger ones are dropped without a report.
        if (index < getCount())
        {
            currentIndex = index;
            listener.onCurrentIndexChanged(currentIndex);
        }
    }

    @Override
    public void setCurrentById(long id)
    {
        // An unknown id leaves the index alone and reports nothing.
        int indexById = getIndexById(id);
        if (indexById != -1)
        {
            currentIndex = indexById;
            listener.onCurrentIndexChanged(currentIndex);
        }
    }

    @Override
    public List<MediaItem> getItems()
    {
        return items;
    }

    //================================================随机播放使用================================================

    /**
     * 私有方法 实现随机
     */
    private int pickRandomIndex()
    {
        int nextIndex = -1;
        // The stored order is used only while it is non-empty and was built for the current item
        // count; otherwise a new one is built and the method calls itself once.
        if (shuffleOrder != null && shuffleOrder.size() > 0 && shuffleCount == getCount())
        {
            // 随机
            int shuffleIndex = random.nextInt(shuffleOrder.size());
            // Removing the drawn entry makes each index come up once per round. Example with 3
            // items and current 0: the order is 1, 2; drawing 2 leaves 1; drawing 1 leaves
            // nothing; the next call rebuilds without 1, giving 0, 2.
            nextIndex = shuffleOrder.remove(shuffleIndex);
            // 从索引列表里删除计数减1，在播完一遍后再重置
            currentIndex = nextIndex;
            return currentIndex;
        }
        else
        {
            Log.i("PlaylistDebug", "getLoadedVideosCount():" + getCount());
            // 根据视频总数洗牌
            if (getCount() > 0)
            {
                // Callers reach this only with more than one item, so the rebuilt order holds at
                // least one index and the recursive call takes the first branch.
                reshuffle();
                // generate new shuffle order
                nextIndex = pickRandomIndex();
            }
            else
            {
                return -1;
            }
        }
        return nextIndex;
    }

    /**
     * 私有方法 实现重置
     */
    private void reshuffle()
    {
        // 生成随机数
        random = new Random();
        // shuffle order from 0..size-1, without the current index
        int size = getSize();
        // Builds the indices 0 to size-1 minus currentIndex, using a new Random; if currentIndex
        // is -1, every index is included. An empty list leaves the old order and shuffleCount as
        // they were.
        if (size > 0)
        {
            shuffleOrder = new Vector<>(size);
            shuffleCount = size;
            for (int i = 0; i < size; i++)
            {
                if (i != currentIndex)
                {
                    shuffleOrder.add(i);
                }
            }
        }
    }

    @Override
    public void resetMode()
    {
        // Sets list mode directly, with no listener report and no change to the shuffle state.
        this.mode = PlaybackMode.MODE_LIST;
    }
}
