/*
 * Lists attribute groups, each with a name and a picture. The picture is a PNG named after the
 * group id, stored in an attribute_group folder under the app files directory. It is decoded again
 * on every bind, on the thread that calls onBindViewHolder.
 */
package de.dorvibex.mm.ui.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.loaders.AttributeGroupSelectionListLoader;
import de.dorvibex.mm.ui.widgets.RecyclerViewUtil;

import java.io.File;
import java.util.List;

public class AttributeGroupSelectionListAdapter extends RecyclerView.Adapter<AttributeGroupSelectionListAdapter.ViewHolder> {

    private final List<AttributeGroupSelectionListLoader.AttributeGroupSelectionListItem> data;

    public AttributeGroupSelectionListAdapter(List<AttributeGroupSelectionListLoader.AttributeGroupSelectionListItem> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public long getItemId(int position) {
        // The row id is the group id.
        return data.get(position).getId();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AttributeGroupSelectionListLoader.AttributeGroupSelectionListItem vm = data.get(position);

        holder.displayName.setText(vm.getDisplayName());

        // For a group with id 12 the file read is <app files>/attribute_group/12.png.
        File attributeGroupImagePath = new File(AppState.getInstance().getAppFilesDirectory(), "attribute_group");
        // decodeFile returns null when the file is missing or unreadable, and setting null clears
        // any image that a recycled row still showed.
        Bitmap image = BitmapFactory.decodeFile(new File(attributeGroupImagePath, vm.getId() + ".png").getAbsolutePath());
        holder.attributeGroupImage.setImageBitmap(image);

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.attribute_selection_list_item, parent, false);
        RecyclerViewUtil.applyMatchContentFix(parent, view);
        return new ViewHolder(view);
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Public, so the binding class can assign these fields directly.
         */
        @BindView(R.id.displayName)
        public TextView displayName;
        @BindView(R.id.attributeGroupImage)
        public ImageView attributeGroupImage;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
