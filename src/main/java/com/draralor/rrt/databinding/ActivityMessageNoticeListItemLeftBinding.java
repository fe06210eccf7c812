/*
 * Binds one inflated left-hand notice list item, whose root is a RelativeLayout with twenty-one
 * required child views, and exposes each child as a final field so callers do not repeat lookups.
 * Both inflate methods build the view tree from the layout resource and pass its root to bind.
 * bind looks up every child by id in a fixed order and only then calls the private constructor.
 * The first id that is not found ends the lookup and becomes the message of a
 * NullPointerException. All fields are final and set once in the constructor.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.draralor.rrt.R;
import com.draralor.rrt.widget.NoScrollGridView;

public final class ActivityMessageNoticeListItemLeftBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and returned by getRoot; its type is RelativeLayout
   * because bind casts the given view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds a child that bind found. Because bind refuses to build the
   * object when any lookup returns null, none of them is null after construction.
   */
  @NonNull
  public final RelativeLayout chatLayout;

  @NonNull
  public final NoScrollGridView gridView;

  @NonNull
  public final TextView itemAttachment;

  @NonNull
  public final EmojiconTextView itemContent;

  @NonNull
  public final ImageView itemContentImg;

  @NonNull
  public final ImageView itemContentImg2;

  @NonNull
  public final RelativeLayout itemContentImgLine;

  @NonNull
  public final ImageView itemContentImgV;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemNoticeAttachment;

  @NonNull
  public final EmojiconTextView itemNoticeContent;

  @NonNull
  public final ImageView itemNoticeContentImg;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final NoScrollGridView noticeGridView;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final LinearLayout playVoice;

  @NonNull
  public final ImageView playVoiceDh;

  @NonNull
  public final LinearLayout playVoiceT;

  @NonNull
  public final TextView voiceLength;

  @NonNull
  public final TextView voiceLengthT;

  /**
   * Private so that instances come only from bind, which passes views it has already null-checked;
   * the parameter order matches the argument order in bind.
   */
  private ActivityMessageNoticeListItemLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatLayout, @NonNull NoScrollGridView gridView,
      @NonNull TextView itemAttachment, @NonNull EmojiconTextView itemContent,
      @NonNull ImageView itemContentImg, @NonNull ImageView itemContentImg2,
      @NonNull RelativeLayout itemContentImgLine, @NonNull ImageView itemContentImgV,
      @NonNull ImageView itemIcon, @NonNull TextView itemName,
      @NonNull TextView itemNoticeAttachment, @NonNull EmojiconTextView itemNoticeContent,
      @NonNull ImageView itemNoticeContentImg, @NonNull TextView itemTime,
      @NonNull NoScrollGridView noticeGridView, @NonNull LinearLayout noticeLayout,
      @NonNull LinearLayout playVoice, @NonNull ImageView playVoiceDh,
      @NonNull LinearLayout playVoiceT, @NonNull TextView voiceLength,
      @NonNull TextView voiceLengthT) {
    this.rootView = rootView;
    this.chatLayout = chatLayout;
    this.gridView = gridView;
    this.itemAttachment = itemAttachment;
    this.itemContent = itemContent;
    this.itemContentImg = itemContentImg;
    this.itemContentImg2 = itemContentImg2;
    this.itemContentImgLine = itemContentImgLine;
    this.itemContentImgV = itemContentImgV;
    this.itemIcon = itemIcon;
    this.itemName = itemName;
    this.itemNoticeAttachment = itemNoticeAttachment;
    this.itemNoticeContent = itemNoticeContent;
    this.itemNoticeContentImg = itemNoticeContentImg;
    this.itemTime = itemTime;
    this.noticeGridView = noticeGridView;
    this.noticeLayout = noticeLayout;
    this.playVoice = playVoice;
    this.playVoiceDh = playVoiceDh;
    this.playVoiceT = playVoiceT;
    this.voiceLength = voiceLength;
    this.voiceLengthT = voiceLengthT;
  }

  /**
   * Returns the same root that was inflated or passed to bind, narrowed from View to
   * RelativeLayout through the covariant return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the root gets no layout params from a parent
   * ViewGroup.
   */
  @NonNull
  public static ActivityMessageNoticeListItemLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityMessageNoticeListItemLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so the parent only supplies layout params and the
    // returned view is the item root rather than the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_message_notice_list_item_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating does not check for the children; bind does, and it throws if the layout lacks any
    // expected id.
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout. It must be the RelativeLayout root itself,
   * since the final cast fails for any other type.
   */
  @NonNull
  public static ActivityMessageNoticeListItemLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so after a break id still names the view that failed.
    // Example: if chat_layout and gridView are found but item_attachment is not, the block exits
    // with id equal to R.id.item_attachment and no later lookup runs.
    missingId: {
      id = R.id.chat_layout;
      // ViewBindings.findChildViewById searches below rootView and returns null when nothing
      // matches; each null check that follows tests for that.
      RelativeLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.gridView;
      NoScrollGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.item_attachment;
      TextView itemAttachment = ViewBindings.findChildViewById(rootView, id);
      if (itemAttachment == null) {
        break missingId;
      }

      id = R.id.item_content;
      EmojiconTextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_content_img;
      ImageView itemContentImg = ViewBindings.findChildViewById(rootView, id);
      if (itemContentImg == null) {
        break missingId;
      }

      id = R.id.item_content_img2;
      ImageView itemContentImg2 = ViewBindings.findChildViewById(rootView, id);
      if (itemContentImg2 == null) {
        break missingId;
      }

      id = R.id.item_content_img_line;
      RelativeLayout itemContentImgLine = ViewBindings.findChildViewById(rootView, id);
      if (itemContentImgLine == null) {
        break missingId;
      }

      id = R.id.item_content_img_v;
      ImageView itemContentImgV = ViewBindings.findChildViewById(rootView, id);
      if (itemContentImgV == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_notice_attachment;
      TextView itemNoticeAttachment = ViewBindings.findChildViewById(rootView, id);
      if (itemNoticeAttachment == null) {
        break missingId;
      }

      id = R.id.item_notice_content;
      EmojiconTextView itemNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (itemNoticeContent == null) {
        break missingId;
      }

      id = R.id.item_notice_content_img;
      ImageView itemNoticeContentImg = ViewBindings.findChildViewById(rootView, id);
      if (itemNoticeContentImg == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.notice_gridView;
      NoScrollGridView noticeGridView = ViewBindings.findChildViewById(rootView, id);
      if (noticeGridView == null) {
        break missingId;
      }

      id = R.id.notice_layout;
      LinearLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.play_voice;
      LinearLayout playVoice = ViewBindings.findChildViewById(rootView, id);
      if (playVoice == null) {
        break missingId;
      }

      id = R.id.play_voice_dh;
      ImageView playVoiceDh = ViewBindings.findChildViewById(rootView, id);
      if (playVoiceDh == null) {
        break missingId;
      }

      id = R.id.play_voice_t;
      LinearLayout playVoiceT = ViewBindings.findChildViewById(rootView, id);
      if (playVoiceT == null) {
        break missingId;
      }

      id = R.id.voice_length;
      TextView voiceLength = ViewBindings.findChildViewById(rootView, id);
      if (voiceLength == null) {
        break missingId;
      }

      id = R.id.voice_length_t;
      TextView voiceLengthT = ViewBindings.findChildViewById(rootView, id);
      if (voiceLengthT == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivityMessageNoticeListItemLeftBinding((RelativeLayout) rootView, chatLayout,
          gridView, itemAttachment, itemContent, itemContentImg, itemContentImg2, itemContentImgLine,
          itemContentImgV, itemIcon, itemName, itemNoticeAttachment, itemNoticeContent,
          itemNoticeContentImg, itemTime, noticeGridView, noticeLayout, playVoice, playVoiceDh,
          playVoiceT, voiceLength, voiceLengthT);
    }
    // Reached only through a break. getResourceName turns the numeric id into a full resource name
    // of the form package:id/entry, so the message shows id/item_attachment rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The non-null contract of the fields is enforced here, so a null view never reaches the
    // constructor.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
