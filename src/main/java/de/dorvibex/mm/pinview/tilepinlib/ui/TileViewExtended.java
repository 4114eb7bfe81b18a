/*
 * Places pins on a zoomable plan image and groups them into clusters. Pins are stored in _markers
 * with coordinates normalized to the image, and are created from code, from taps in edit mode, or
 * from long presses in read-only mode. refreshClustering must run once the pins and image size are
 * known: it builds the Clustering over _markers and replays the last zoom. On each zoom end in
 * read-only mode, onZoomEnd rebuilds the cluster views and hides the pins they contain.
 * selectedClusterIds holds the selected pin ids, and clearSelectionSelectGivenIds and onZoomEnd
 * use it to tint pins and clusters.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.card.MaterialCardView;

import de.dorvibex.mm.R;
import de.dorvibex.mm.clustering.ClusteredPoi;
import de.dorvibex.mm.clustering.Clustering;
import de.dorvibex.mm.clustering.IPointOfInterest;
import de.dorvibex.mm.clustering.Size;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.controllers.PermissionController;
import de.dorvibex.mm.data.models.Attribute;
import de.dorvibex.mm.data.models.AttributeDao;
import de.dorvibex.mm.pinview.tilepinlib.models.MarkerInformation;
import de.dorvibex.mm.pinview.tileview.TileView;
import de.dorvibex.mm.util.DisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TileViewExtended extends TileView {
	/**
	 * Pin drawable edge in dp; onZoomEnd converts it to pixels to work out how much room a pin
	 * takes on the image.
	 */
	private static int PIN_DRAWABLE_SIZE_DP = 48;
	/**
	 * Edge of the square space that Clustering compares sizes in. Pin sizes are passed as a
	 * fraction of the image multiplied by 120.
	 */
	private static int CONVERTED_SIZE = 120;
	private static float SCALE_DELTA = 0.6f;
	private int markerResource = R.drawable.pin_default_visiblity;
	private int markerWithObjectResource = R.drawable.pin_object_default;
	private int markerSelectedResource = R.drawable.pin_selected_visiblity;
	private int markerSelectedWithObjectResource = R.drawable.pin_object_selected;
	private int default_color = Color.argb(255,52,62,70);
	private int selected_color = Color.argb(255,31,207,203);
	private int textPin = R.layout.text_pin;
	private int textPinSelected = R.layout.text_pin_selected;
	/**
	 * Makes the area a cluster gathers pins from 2.4 times the size of one pin in comparison
	 * units.
	 */
	private static float CLUSTER_SIZE_MULTIPLIER = 2.4f;
	private int clusterResource = R.layout.clustered_pin_item;
	private int markerColor;
	private int selectedMarkerColor;
	/**
	 * internalScale and internalOrigin hold the last zoom result so refreshClustering can replay
	 * it after the pins change.
	 */
	private float internalScale;
	private float markerScale = 3.0f;
	/**
	 * When above -1, this attribute id replaces the one passed for every pin added afterwards. The
	 * default -2 leaves each pin's own attribute in effect.
	 */
	private long attributeIdSingleFault = -2;
	private float _maxLevel;
	/**
	 * Target width in pixels for attribute icons on text pins. The scale is iconWidth divided by
	 * the bitmap width, so a 180 px bitmap is scaled by 0.5.
	 */
	private float iconWidth = 90;
	/**
	 * Upper limit on pins kept; the oldest are dropped first. With 1, each new pin replaces the
	 * last one.
	 */
	private int maxMarkerCount = 1;
	private boolean isReadOnly = false;
	private boolean newPlanClipping = false;
	private boolean newPlanClippingCreated = false;
	private boolean showInfoMessage = false;
	private ZoomPanListener.Origination internalOrigin;
	private LayoutInflater _inflater;
	private Size _imageSize = null;
	private List<MarkerInformation> _markers = new ArrayList<>();
	private IPinTileViewListener _listener;
	/**
	 * Ids of the currently selected pins. They are kept across cluster rebuilds so clusters
	 * containing one of them can be tinted again.
	 */
	private List<Long> selectedClusterIds = new ArrayList<>();
	/**
	 * Result of the last clustering, holding both ClusteredPoi groups and other points.
	 */
	private List<IPointOfInterest> _clusters = new ArrayList<>();
	private Clustering _clustering;

	public TileViewExtended(Context context) {
		super(context);
		initInflater();
	}

	public TileViewExtended(Context context, AttributeSet attrs) {
		super(context, attrs);
		initInflater();
	}

	public TileViewExtended(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initInflater();
	}

	public void setInputListener(IPinTileViewListener _listener) {
		this._listener = _listener;
	}

	private void initInflater() {
		_inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Must be called after pins are added, because the Clustering is built over _markers at this
	 * moment. On the first call with no earlier zoom, the scale fits the image to the screen
	 * width, e.g. 1080 / 2160 = 0.5, with origin PINCH.
	 */
	public void refreshClustering(Size imageSize) {

		var compareableSize = new Size(CONVERTED_SIZE, CONVERTED_SIZE);
		_clustering = new Clustering(_markers,compareableSize,false);

		_imageSize=imageSize;

		if (internalScale==0&&internalOrigin==null) {
			if (_imageSize!=null) {
				int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
					internalScale = ((float) screenWidth / (float) _imageSize.getWidth());
					internalOrigin = ZoomPanListener.Origination.PINCH;
			}
		}

		// Runs the cluster rebuild right away with either the stored or the initial scale.
		this.onZoomEnd(internalScale,internalOrigin);
	}
	/**
	 * Coordinates are fractions of the image (0 to 1). hasFault picks the object variant of the
	 * default pin drawable.
	 */
	public void addPinWithRelativeCoordinates(long id, float xNormalized, float yNormalized, long attributeId, String name,Boolean hasFault) {

		addPinWithRelativeCoordinatesInternal(id,xNormalized,yNormalized,attributeId,name,hasFault);
	}

	public int getMarkerColor() {
		return markerColor;
	}

	public void setMaxZoomLevel(float maxZoomLevel) {
		this._maxLevel = maxZoomLevel;
	}

	public float getMaxZoomLevel() {
		return this._maxLevel;
	}

	/**
	 * Also clears the colour filter of every existing pin and stores the new colour on each.
	 */
	public void setMarkerColor(int markerColor) {
		this.markerColor = markerColor;

		updateMarkerColors(markerColor);
	}

	public int getSelectedMarkerColor() {
		return selectedMarkerColor;
	}

	public void setSelectedMarkerColor(int selectedMarkerColor) {
		this.selectedMarkerColor = selectedMarkerColor;
	}

	public int getMarkerResource() {
		return markerResource;
	}

	public void setMarkerResource(int markerResource) {
		this.markerResource = markerResource;
	}

	public float getMarkerScale() {
		return markerScale;
	}

	public void setMarkerScale(float markerScale) {
		this.markerScale = markerScale;
	}

	public List<MarkerInformation> getMarkers() {
		return _markers;
	}

	public int getMaxMarkerCount() {
		return maxMarkerCount;
	}

	public void setMaxMarkerCount(int maxMarkerCount) {
		this.maxMarkerCount = maxMarkerCount;
	}

	public void showAllMarkers() {
		showHideAllMarkers(View.VISIBLE);
	}

	public void hideAllMarkers() {
		showHideAllMarkers(View.GONE);
	}

	public boolean isReadOnly() {
		return isReadOnly;
	}

	public void setReadOnly(boolean readOnly) {
		isReadOnly = readOnly;
	}
	public void setShowInfoMessage(boolean showInfoMessage) {
		this.showInfoMessage = showInfoMessage;
	}

	public void setNewPlanClippingCreated(boolean newPlanClippingCreated) {
		this.newPlanClippingCreated = newPlanClippingCreated;
	}

	public void setNewPlanClipping(boolean newPlanClipping) {
		this.newPlanClipping = newPlanClipping;
	}

	/**
	 * Only in single-pin edit mode: the view centre is converted to image coordinates and that pin
	 * replaces any existing one.
	 */
	public void setCenteredPin() {
		if(maxMarkerCount==1&&!isReadOnly){
			addPinWithAbsoluteCoordinatesInternal(this.getWidth() / 2, this.getHeight() / 2);
		}

	}

	@Override
	public void onPanUpdate(int tx, int ty,Origination origination) {
		super.onPanUpdate(tx, ty,origination);
		// Keeps the finder overlay in step with panning, but only while it is visible.
		if (this.getFinderView()!=null) {
			if (this.getFinderView().getVisibility()==VISIBLE) {
				this.getFinderView().update();
			}
		}

	}

	@Override
	public void onZoomEnd(float scrollValue,Origination origination) {
		super.onZoomEnd(scrollValue,origination);

		// Stored before the work below so refreshClustering can replay these values later.
		internalScale=scrollValue;
		internalOrigin=origination;

		try {
			// Example: 48 dp is 144 px at density 3; divided by a max level of 4 that gives 36 px.
			// On a 1440 px wide image this becomes 36 / 1440 × 120 = 3 units, and the cluster size
			// 7.2.
			var scale = DisplayUtils.INSTANCE.convertDpToPx(getContext(), PIN_DRAWABLE_SIZE_DP);
			var size = new Size(scale, scale).div(this._maxLevel);
			// Before refreshClustering sets _imageSize this is null. The dereference below then
			// throws, the catch at the end takes it, and the zoom ends without any clustering.
			var scaling = _imageSize;
			var sizeScaled = new Size(((size.getWidth() / scaling.getWidth())*(float)CONVERTED_SIZE), ((size.getHeight() / scaling.getHeight())*(float)CONVERTED_SIZE));
			// Zoom as a share of the zoom range, e.g. 0.5 / (4 − 1) ≈ 0.167.
			double relativeMapWidth = this.internalScale/(this._maxLevel-1);

			Size clusterSize = sizeScaled.times(CLUSTER_SIZE_MULTIPLIER);

			if(_inflater==null)return;

			// drop the cluster views of the previous zoom level
			for (IPointOfInterest pointOfInterest: _clusters)
			{
				if(pointOfInterest instanceof ClusteredPoi){
					this.removeMarker(pointOfInterest.getView());

				}
			}

			// Clustering applies only in read-only mode with no plan clipping. In other modes the
			// old cluster views are removed but no new ones are added.
			if(isReadOnly&&!newPlanClipping&&!newPlanClippingCreated) {
				_clusters.clear();

				_clusters.addAll(_clustering.clusteredPointOfInterests(clusterSize, sizeScaled, relativeMapWidth));

				for (IPointOfInterest pointOfInterest: _clusters)
				{
					if(pointOfInterest instanceof ClusteredPoi){
						var item = ((ClusteredPoi) pointOfInterest);

						item = createClusterView(item);

						// Uses the same anchor offsets as pins, so a cluster sits where its pins
						// would.
						this.addMarker(item.getClusterView(), item.position().getX(), item.position().getY(), -0.5f, -1);
					}
				}

				// All pins are shown again first, so pins that have left a cluster at this zoom
				// reappear before members are hidden.
				for (MarkerInformation singlePoi : _markers) {
					singlePoi.getView().setVisibility(View.VISIBLE);

				}

				// hide pins that are part of a cluster and highlight clusters containing a selected pin
				for (IPointOfInterest pointOfInterest: _clusters)
				{
					if(pointOfInterest instanceof ClusteredPoi){
						var item = ((ClusteredPoi) pointOfInterest);

						List<Long> list = item.getPointIds();
						boolean selectedCluster = false;

						if(list!=null)
						{
							if(!list.isEmpty()) {
								for (Long pLong : list) {
									// A cluster counts as selected if any one of its point ids is
									// selected.
									if (selectedClusterIds.contains(pLong)) {
										selectedCluster = true;
									}
									for (MarkerInformation singlePoi : _markers) {
										if (singlePoi.getId() == pLong) {
											// Only the first pin with a matching id is hidden.
											singlePoi.getView().setVisibility(View.INVISIBLE);
											break;
										}
									}
								}


								if (selectedCluster) {
									System.out.println("SelectedCluster");
									// Assumes the cluster layout's first child is a RelativeLayout
									// whose first child is the ImageView with the tintable
									// background.
									LinearLayout itemV = (LinearLayout) item.getClusterView();
									RelativeLayout imageV = (RelativeLayout) itemV.getChildAt(0);
									var imageI = (ImageView) imageV.getChildAt(0);
									imageI.getBackground().setColorFilter(selected_color, PorterDuff.Mode.SRC_IN);

								}
							}
						}

					}
				}
			}

		}
		catch (Exception ex) {

		}

	}
	@Override
	public void onZoomUpdate(float zoom,Origination origination) {
		super.onZoomUpdate(zoom,origination);
	}


	/**
	 * Inflates a cluster item showing its point count and places it at the cluster position. A
	 * click reports the member ids, makes them the only selection and tints this cluster. The
	 * click does nothing when no listener is set.
	 */
	private ClusteredPoi createClusterView(ClusteredPoi item) {
		LinearLayout itemV;

		itemV = (LinearLayout)_inflater.inflate(clusterResource,null,  false);
		TextView text = itemV.findViewById(R.id.pinCount);

		item.setClusterView(itemV);
		itemV.setX((float)item.position().getX());
		itemV.setY((float)item.position().getY());


		text.setText(String.valueOf(item.pointsCount()));
		itemV.setOnClickListener(view ->{
			if (_listener != null){
				_listener.onClusterClicked(item.getPointIds());
				clearSelectionSelectGivenIds(item.getPointIds());
				RelativeLayout imageV = (RelativeLayout)itemV.getChildAt(0);
				var imageI = (ImageView) imageV.getChildAt(0);
				imageI.getBackground().setColorFilter(selected_color, PorterDuff.Mode.SRC_IN);
			}
		});
		return item;
	}

	private void addPinWithRelativeCoordinatesInternal(long id, double xNormalized, double yNormalized,long attributeId,String text,Boolean hasFault) {
		// A null fault flag is treated as false.
		if(hasFault==null)hasFault=false;

		ImageView image = new AppCompatImageView(getContext());
		ConstraintLayout pinAndText = new ConstraintLayout(getContext());
		ConstraintSet constraintSet = new ConstraintSet();

		constraintSet.clone(pinAndText);


		// A missing text or the literal string "null" gives a plain image pin; any other text
		// gives a labelled pin.
		boolean isText = text!=null&&!text.equals("null");

		if(!isText) {
			image.setPadding(0, 0, 0, 0);
			image.setId(View.generateViewId());
			image.setAdjustViewBounds(true);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Plain pins get an auto id and are capped at 100 px wide, keeping their aspect ratio.
			image.setMaxWidth(100);
			pinAndText.addView(image);
		}

		ImageView textPinImage = null;
		if (isText)
		{
			View textLayout = LayoutInflater.from(getContext())
					.inflate(R.layout.text_pin, null);

			TextView txtLabel = textLayout.findViewById(R.id.pinText);

			// Labels of 35 characters or more are cut to 32 characters plus "...", e.g. 40
			// characters become 35. A 34-character label is shown whole.
			if(text.length()>=35){
				txtLabel.setText(text.substring(0, 32)+"...");
			}
			else{
				txtLabel.setText(text);
			}

			int pinTextId = textLayout.getId();
			constraintSet.connect(pinTextId, ConstraintSet.START,
					ConstraintSet.PARENT_ID, ConstraintSet.START);
			constraintSet.connect(pinTextId, ConstraintSet.END,
					ConstraintSet.PARENT_ID, ConstraintSet.END);
			constraintSet.constrainHeight(pinTextId,
					ConstraintSet.WRAP_CONTENT);
			constraintSet.constrainWidth(pinTextId,
					ConstraintSet.WRAP_CONTENT);

			// The inflated label is drawn at 40% of its layout size.
			textLayout.setScaleX(0.4F);
			textLayout.setScaleY(0.4F);
			pinAndText.addView(textLayout);

			// The icon inside the text pin stays hidden unless an attribute icon is found below.
			textPinImage = pinAndText.findViewById(R.id.pinImageView);
			textPinImage.setVisibility(View.GONE);
		}

		constraintSet.applyTo(pinAndText);

		long f_attributeId = -2;

		// Picks the attribute: the single-fault override when it is set (above -1), otherwise the
		// pin's own id.
		if(attributeIdSingleFault<=-1){
			f_attributeId = attributeId;
		}
		else{
			f_attributeId = attributeIdSingleFault;
		}

		if (f_attributeId>-1)
		{
			var faultManager = AppState.getInstance().getDaoSession().getAttributeDao();
			// Looks up the attribute by id. The first result's attribute_groupId names the PNG
			// icon in the app's attribute_group folder.
			List<Attribute> faults = faultManager.queryBuilder().where(AttributeDao.Properties.Id.eq(f_attributeId)).list();

			if(!faults.isEmpty())
			{
				File directory = new File(AppState.getInstance().getAppFilesDirectory(), "attribute_group");
				File myImageFile = new File(directory, faults.get(0).getAttribute_groupId() + ".png");
				Bitmap myBitmap = BitmapFactory.decodeFile(myImageFile.getAbsolutePath());

				// If the file cannot be decoded the bitmap is null and the scale stays 1.
				float offsetProz = myBitmap != null ? this.iconWidth / myBitmap.getWidth() : 1f;

				if(isText&&textPinImage!=null)
				{


					textPinImage.setImageBitmap(myBitmap);
					textPinImage.setScaleX(offsetProz);
					textPinImage.setScaleY(offsetProz);
					textPinImage.setVisibility(View.VISIBLE);

				}
				else
				{
					image.setImageBitmap(myBitmap);
				}
			}
		}
		else {
			// Without an attribute, the default drawable is used, or its object variant when
			// hasFault is true.
			image.setImageResource(hasFault ? markerWithObjectResource : markerResource);
		}

		MarkerInformation pin = new MarkerInformation(id, image,pinAndText, xNormalized, yNormalized, markerColor,f_attributeId,hasFault,isText);

		var f_id = id;
		if (_listener != null) {
			// Clicks are ignored during plan clipping. In edit mode they are only reported; in
			// read-only mode the pin also becomes the only selection.
			pinAndText.setOnClickListener(view ->{
				if (newPlanClipping) return;
				_listener.onPinClick(f_id);
				if (!isReadOnly) {
					return;
				}

				clearSelectionSelectGivenIds(List.of(f_id));
			});
		}

		// Drops the oldest pins until there is room for one more, so the count never exceeds
		// maxMarkerCount after the add. With a limit of 0 or below, the list is emptied and the
		// new pin is still added.
		while (!_markers.isEmpty() && _markers.size() > maxMarkerCount - 1) {
			removeMarker(_markers.remove(0).getMarkerParent());
		}



		addMarker(pinAndText, xNormalized, yNormalized, -0.5f, -1);

		_markers.add(pin);
	}

	/**
	 * A null list clears every selection. Cluster tints are cleared first, then each pin is drawn
	 * as selected or unselected, depending on its id.
	 */
	private void clearSelectionSelectGivenIds(List<Long> selectedIds){
		selectedClusterIds.clear();
		if(selectedIds!=null)
			selectedClusterIds.addAll(selectedIds);

		for (IPointOfInterest pointOfInterest: _clusters)
		{
			if (pointOfInterest instanceof ClusteredPoi) {
				var item = ((ClusteredPoi) pointOfInterest);
				LinearLayout itemV = (LinearLayout) item.getClusterView();
				RelativeLayout imageV = (RelativeLayout) itemV.getChildAt(0);
				var imageI = (ImageView) imageV.getChildAt(0);
				imageI.getBackground().clearColorFilter();
			}
		}

		for (MarkerInformation singlePoi : _markers)
		{
			if(selectedIds!=null&&selectedIds.contains(singlePoi.getId())) {

				if (singlePoi.isText()) {
					{
						MaterialCardView cardView = (MaterialCardView) singlePoi.getView().findViewById(R.id.cardViewMainIn);
						cardView.setCardBackgroundColor(selected_color);

						MaterialCardView cardViewTriangle = (MaterialCardView) singlePoi.getView().findViewById(R.id.cardViewTriangleIn);
						cardViewTriangle.setCardBackgroundColor(selected_color);

						TextView textV = (TextView) singlePoi.getView().findViewById(R.id.pinText);
						textV.setTextColor(Color.BLACK);
					}
				} else {
					// Attribute pins show selection with a border background. Default pins switch
					// to the selected drawable that matches their object flag.
					if (singlePoi.getAttributeId() > -1) {
						((ImageView) singlePoi.getMarkerView()).setBackgroundResource(R.drawable.pin_border);
					} else {
						((ImageView) singlePoi.getMarkerView()).setImageResource(singlePoi.getHasObject() ? markerSelectedWithObjectResource : markerSelectedResource);
					}
				}
			}
			else {
				// Unselected pins lose any border. Default pins go back to their normal drawable;
				// attribute pins keep their icon.
				singlePoi.getMarkerView().setBackground(null);

				if (singlePoi.getAttributeId() <= -1) {
					((ImageView) singlePoi.getMarkerView()).setImageResource(singlePoi.getHasObject() ? markerWithObjectResource : markerResource);
				}


				if (singlePoi.isText()) {
					{
						MaterialCardView cardView = (MaterialCardView) singlePoi.getView().findViewById(R.id.cardViewMainIn);
						cardView.setCardBackgroundColor(default_color);

						MaterialCardView cardViewTriangle = (MaterialCardView) singlePoi.getView().findViewById(R.id.cardViewTriangleIn);
						cardViewTriangle.setCardBackgroundColor(default_color);

						TextView textV = (TextView) singlePoi.getView().findViewById(R.id.pinText);
						textV.setTextColor(Color.WHITE);
					}
				}

			}

		}
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {

		// A tap clears the selection first, but only when a listener is set.
		if(_listener!=null){
			_listener.onTab();
			clearSelectionSelectGivenIds(null);
		}

		// Taps cannot add pins in read-only mode or after a clipping was created. showInfoMessage
		// picks which hint the toast shows, and returning false marks the tap as unhandled.
		if (isReadOnly||newPlanClippingCreated) {
			Toast.makeText(this.getContext(), AppState.getString(showInfoMessage?R.string.message_press_long_to_create_clipping:R.string.not_allowed_to_set_pin), Toast.LENGTH_SHORT).show();
			return false;
		}

		addPinWithAbsoluteCoordinatesInternal(e.getX(), e.getY());

		return true;
	}

	private void addPinWithAbsoluteCoordinatesInternal(float x, float y)
	{
		// Screen point plus scroll minus the image offset gives the absolute image position, which
		// the translater then turns into a fraction at the current scale.
		float scale = getScale();

		double relativeX = getCoordinateTranslater().translateAndScaleAbsoluteToRelativeX(getScrollX() - getOffsetX() + x, scale);
		double relativeY = getCoordinateTranslater().translateAndScaleAbsoluteToRelativeY(getScrollY() - getOffsetY() + y, scale);

		addPinWithRelativeCoordinatesInternal(relativeX, relativeY);
	}

	/**
	 * Removes every pin and cluster view and empties both lists. selectedClusterIds is left as it
	 * is.
	 */
	public void removeAllMarkers() {
		if (_markers != null) {
			for (MarkerInformation markerInformation : _markers) {
				removeMarker(markerInformation.getView());
			}
			_markers.clear();
		}

		if (_clusters != null) {
			for (var markerInformation : _clusters) {
				removeMarker(markerInformation.getView());
			}
			_clusters.clear();
		}
	}

	private void addPinWithRelativeCoordinatesInternal(double xNormalized, double yNormalized) {
		// Touch-created pins have id -1 and attribute -1, so they use the single-fault attribute
		// if one is set, otherwise the default drawable, and they have no label.
		addPinWithRelativeCoordinatesInternal(-1,xNormalized, yNormalized,-1,null,false);
	}

	private void showHideAllMarkers(int visibility) {
		// With no pins, clusters are left untouched too.
		if ((_markers == null) || (_markers.size() == 0)) {
			return;
		}

		for (MarkerInformation singlePoi : _markers) {
			singlePoi.getView().setVisibility(visibility);
		}

		for (var singleCluster : _clusters) {
			if(singleCluster instanceof ClusteredPoi){
				var item = ((ClusteredPoi) singleCluster);
				View view= item.getView();
				if(view!=null)
					view.setVisibility(visibility);
			}
		}
	}

	/**
	 * Only clears the filters and stores the colour on each pin; no new tint is applied here.
	 */
	private void updateMarkerColors(int markerColor) {
		for (MarkerInformation singlePoi : _markers) {
			((ImageView) singlePoi.getMarkerView()).clearColorFilter();
			singlePoi.setColor(markerColor);
		}
	}

	@Override
	public void onLongPress(MotionEvent event) {
		// Long press adds a pin only in read-only mode without plan clipping. It also needs a
		// listener and the add-fault permission, and the listener is told before the pin is
		// created.
		if (isReadOnly&&!newPlanClipping&&!newPlanClippingCreated) {

			if(_listener!=null) {
				if (!PermissionController.canAddFault(AppState.getInstance())) {
					return;
				}
				_listener.onLongPressed();

				addPinWithAbsoluteCoordinatesInternal(event.getX(), event.getY());
			}
		}
	}

	/**
	 * Affects only pins added after this call; existing pins keep their attribute.
	 */
	public void setAttributeIdSingleFault(long attributeId) {
		this.attributeIdSingleFault = attributeId;
	}
}
