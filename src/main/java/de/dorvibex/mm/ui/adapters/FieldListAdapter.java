/*
 * Binds a list of Field models to rows that show the names, a permission label and two switches. A
 * switch change is written straight into the bound Field, and a pin or visibility event is posted
 * with the field id, so the list object itself carries the edits. getPermissionText maps the
 * permission constant to a string resource.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.FieldPermissions;
import de.dorvibex.mm.core.events.FieldPinSwitchChangedEvent;
import de.dorvibex.mm.core.events.FieldVisibilitySwitchChangedEvent;
import de.dorvibex.mm.data.models.Field;
import de.dorvibex.mm.databinding.FieldListItemBinding;

import java.util.List;

/**
 * Lists fields with their pin and visibility switches. A switch change is kept on the listed field
 * (the fragment saves {@link #data} when it stops) and posted on the event bus.
 */
public class FieldListAdapter extends RecyclerView.Adapter<FieldListAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final FieldListItemBinding binding;

        public ViewHolder(FieldListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * This is the list instance the caller passed in, so switch edits land in its Field objects.
     */
    public final List<Field> data;

    public FieldListAdapter(List<Field> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(FieldListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Field field = data.get(position);
        FieldListItemBinding binding = holder.binding;

        binding.name.setText(field.getDisplayName());
        binding.defaultName.setText(field.getDefaultName());
        binding.permission.setText(getPermissionText(field.getPermission()));

        // Listeners are removed before the states are set, so a recycled row does not report the
        // states of the field it showed before.
        binding.pinSetting.setOnCheckedChangeListener(null);
        binding.visibilitySetting.setOnCheckedChangeListener(null);
        binding.pinSetting.setChecked(field.getIsPinActive());
        binding.visibilitySetting.setChecked(field.getIsVisible());

        // The listener captures the field of this bind, so a recycled row reports changes to the
        // field it now shows.
        binding.pinSetting.setOnCheckedChangeListener((buttonView, isChecked) -> {
            field.setIsPinActive(isChecked);
            AppState.getInstance().getEventBus().post(new FieldPinSwitchChangedEvent(field.getId(), isChecked));
        });
        binding.visibilitySetting.setOnCheckedChangeListener((buttonView, isChecked) -> {
            field.setIsVisible(isChecked);
            AppState.getInstance().getEventBus().post(new FieldVisibilitySwitchChangedEvent(field.getId(), isChecked));
        });
    }

    /**
     * Any permission value other than READ, WRITE or MANDATORY gets the none text.
     */
    private static int getPermissionText(int permission) {
        switch (permission) {
            case FieldPermissions.READ:
                return R.string.field_permission_read;
            case FieldPermissions.WRITE:
                return R.string.field_permission_write;
            case FieldPermissions.MANDATORY:
                return R.string.field_permission_mandatory;
            default:
                return R.string.field_permission_none;
        }
    }
}
