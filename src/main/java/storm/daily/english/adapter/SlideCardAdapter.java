/*
 * Extends ArrayAdapter over ItemCard objects and builds each card view, with a word layout and an
 * ad container inside every view. On each call getView shows one of the two and hides the other,
 * because a view that last held an ad can come back for a word card, and the reverse. The
 * TextToSpeech engine starts in the constructor and is set to US English only after it reports
 * success. Callers get the engine through getTextToSpeech.
 */
package storm.daily.english.adapter;

import android.content.Context;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdView;

import java.util.List;
import java.util.Locale;

import storm.daily.english.R;
import storm.daily.english.model.ItemCard;

/**
 * Cards of the flashcard stack. The adapter works on the caller's list itself, so cards the
 * caller inserts later (ad cards) are shown too. A card shows its image from the app's assets
 * (image/<name>.png, as the lesson header), name, pronunciation, description and usage; an ad card
 * renders its native ad instead. Tapping a card calls the OnClickListener. The TextToSpeech is
 * kept here for cards without a sound file.
 */
public class SlideCardAdapter extends ArrayAdapter<ItemCard> {

    Context context;
    OnClickListener onClickListener;
    /**
     * Created once per adapter; until onInit reports SUCCESS, no language has been set on it here.
     */
    private TextToSpeech textToSpeech;

    public SlideCardAdapter(Context context, List<ItemCard> list, OnClickListener onClickListener) {
        super(context, 0, list);
        this.context = context;
        this.onClickListener = onClickListener;
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // The language is set only when initialization succeeds; a failed init leaves
                    // the engine with no language set by this code.
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });
    }

    public TextToSpeech getTextToSpeech() {
        return textToSpeech;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The view holder pattern: a view is inflated and its holder is stored as the tag only
        // when there is no view to reuse. A reused view brings its holder back from the tag, so
        // findViewById runs once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_slide_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ItemCard itemCard = getItem(position);
        if (itemCard.getItemAdvertisment() != null) {
            holder.lnlContent.setVisibility(View.GONE);
            holder.adContainer.setVisibility(View.VISIBLE);
            // removeAllViews before addView keeps the container at one child; otherwise a reused
            // view that already showed an ad would pile a second ad view on top of the first.
            holder.adContainer.removeAllViews();
            holder.adContainer.addView(NativeAdView.render(context, itemCard.getItemAdvertisment().getNativeAd(), NativeAdView.Type.HEIGHT_300));
        } else {
            // A reused view may still hold the ad view of an earlier ad card, so that view is
            // removed here, not only hidden.
            holder.adContainer.removeAllViews();
            holder.adContainer.setVisibility(View.GONE);
            holder.lnlContent.setVisibility(View.VISIBLE);
            holder.tvName.setText(itemCard.getCardName());
            holder.tvPronounce.setText(itemCard.getCardPronounce());
            holder.tvDesc.setText(itemCard.getDesc());
            holder.tvUsage.setText(itemCard.getUsage());
            // Only the first entry of the image list is shown; a null or empty list goes to the
            // placeholder branch.
            if (itemCard.getItemImageList() != null && !itemCard.getItemImageList().isEmpty()) {
                Uri uri = Uri.parse("file:///android_asset/image/" + itemCard.getItemImageList().get(0).getImage() + ".png");
                Glide.with(context).load(uri).dontAnimate().placeholder(R.mipmap.ic_place_holder_loading).into(holder.imgCard);
            } else {
                // Glide.clear cancels any load still running for this view, so an image requested
                // for the card that used the view before cannot appear after the placeholder is
                // set.
                Glide.clear(holder.imgCard);
                holder.imgCard.setImageResource(R.mipmap.ic_place_holder_loading);
            }
        }
        // The listener is replaced on every call so it reports this bind's card and position, not
        // those of the card that last used the view; ad cards get the listener too.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(itemCard, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        LinearLayout lnlContent;
        ImageView imgCard;
        TextView tvName;
        TextView tvPronounce;
        TextView tvDesc;
        TextView tvUsage;
        FrameLayout adContainer;

        ViewHolder(View view) {
            lnlContent = view.findViewById(R.id.lnlContent);
            imgCard = view.findViewById(R.id.imgCard);
            tvName = view.findViewById(R.id.tvName);
            tvPronounce = view.findViewById(R.id.tvPronounce);
            tvDesc = view.findViewById(R.id.tvDesc);
            tvUsage = view.findViewById(R.id.tvUsage);
            adContainer = view.findViewById(R.id.adContainer);
        }
    }

    public interface OnClickListener {
        void onClick(ItemCard itemCard, int position);
    }
}
