/*
 * Uploads locally edited and newly created faults to the server and turns local Fault records into
 * request payloads. For a fault the server already knows, uploadUpdatedFault loads the stored
 * FaultOriginal snapshot, or fetches and stores one if it is missing. It then builds a JSON of
 * only the changed fields with getDifferences, may add ModifiedOn and a pin, and sends it. For a
 * new fault, uploadNewFault converts the whole record with convert and posts it. Both paths mark
 * the fault with sync status 2 and a sync id before the request and reset the status when the
 * request or the network fails. On success they pass the server's reply to
 * DataFaultController.processData and post a FaultChangedEvent.
 */
package de.dorvibex.mm.api.controllers;

import android.text.TextUtils;

import com.google.common.base.Objects;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import de.dorvibex.mm.api.IFaults;
import de.dorvibex.mm.api.models.ApiAttribute;
import de.dorvibex.mm.api.models.ApiBpCoordinates;
import de.dorvibex.mm.api.models.ApiBpCoordinatesLocation;
import de.dorvibex.mm.api.models.ApiClassification;
import de.dorvibex.mm.api.models.ApiCompany;
import de.dorvibex.mm.api.models.ApiContact;
import de.dorvibex.mm.api.models.ApiCraft;
import de.dorvibex.mm.api.models.ApiFault;
import de.dorvibex.mm.api.models.ApiOrder;
import de.dorvibex.mm.api.models.ApiStructure;
import de.dorvibex.mm.api.models.ApiUserDefined;
import de.dorvibex.mm.api.util.SyncUtil;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.HttpStatus;
import de.dorvibex.mm.core.constants.SyncResult;
import de.dorvibex.mm.core.events.FaultChangedEvent;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.dagger.Injector;
import de.dorvibex.mm.data.controllers.DataFaultController;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.Attribute;
import de.dorvibex.mm.data.models.AttributeDao;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultOriginal;
import de.dorvibex.mm.data.models.FaultOriginalDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.util.DateUtil;
import de.dorvibex.mm.util.Logging;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class ApiFaultController {

    private static final Logger LOG = LoggerFactory.getLogger(ApiFaultController.class);

    /**
     * Builds the reference form that getDifferences sends for each changed link to another entity;
     * for example, a craft whose server id is 42 becomes {"id":42}.
     */
    private static JsonObject createObjectWithId(long id) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        return object;
    }

    /**
     * Compares each field of the snapshot with the current fault using Guava's null-safe
     * Objects.equal. It adds only the fields that differ, under the server's property names; for
     * example, getCost1 goes out as "Costs1". Unchanged fields are left out rather than sent as
     * null, so the result is a partial update. Example: if only Text2 changed from "a" to "b", the
     * result is {"Text2":"b"}.
     */
    public static JsonObject getDifferences(FaultOriginal originalFault, Fault fault) {
        JsonObject json = new JsonObject();
        
        // Without a snapshot nothing can be compared, and the caller treats the empty object as
        // meaning there are no field changes.
        if (originalFault == null) {
            return json;
        }
        
        if (!Objects.equal(originalFault.getDesc11(), fault.getDesc11())) { 
            json.addProperty("Desc1_1", fault.getDesc11());
        }
        if (!Objects.equal(originalFault.getDesc12(), fault.getDesc12())) { 
            json.addProperty("Desc1_2", fault.getDesc12());
        }
        if (!Objects.equal(originalFault.getDesc13(), fault.getDesc13())) { 
            json.addProperty("Desc1_3", fault.getDesc13());
        }
        if (!Objects.equal(originalFault.getNumber1(), fault.getNumber1())) {
            json.addProperty("Number1", fault.getNumber1());
        }
        if (!Objects.equal(originalFault.getDesc21(), fault.getDesc21())) { 
            json.addProperty("Desc2_1", fault.getDesc21());
        }
        if (!Objects.equal(originalFault.getDesc22(), fault.getDesc22())) {
            json.addProperty("Desc2_2", fault.getDesc22());
        }
        if (!Objects.equal(originalFault.getDesc23(), fault.getDesc23())) {
            json.addProperty("Desc2_3", fault.getDesc23());
        }
        if (!Objects.equal(originalFault.getNumber2(), fault.getNumber2())) {
            // When the auto mobile CT setting is on, a changed Number2 is written under both
            // "Number2Prefix" and "Number2" with the same value; otherwise it goes only under
            // "Number2".
            if (Injector.get().settingsRepository().isAutoMobileCTEnabled()) {
                json.addProperty("Number2Prefix", fault.getNumber2());
                json.addProperty("Number2", fault.getNumber2());
            } else {
                json.addProperty("Number2", fault.getNumber2());
            }
        }
        if (!Objects.equal(originalFault.getText1(), fault.getText1())) {
            json.addProperty("Text1", fault.getText1());
        }
        if (!Objects.equal(originalFault.getText2(), fault.getText2())) {
            json.addProperty("Text2", fault.getText2());
        }
        if (!Objects.equal(originalFault.getText3(), fault.getText3())) {
            json.addProperty("Text3", fault.getText3());
        }
        
        // Dates are compared as Date objects but sent as strings produced by
        // DateUtil.formatDateToISO.
        if (!Objects.equal(originalFault.getDate1(), fault.getDate1())) {
            json.addProperty("Date1", DateUtil.formatDateToISO(fault.getDate1()));
        }
        if (!Objects.equal(originalFault.getDate2(), fault.getDate2())) {
            json.addProperty("Date2", DateUtil.formatDateToISO(fault.getDate2()));
        }
        if (!Objects.equal(originalFault.getDate3(), fault.getDate3())) {
            json.addProperty("Date3", DateUtil.formatDateToISO(fault.getDate3()));
        }
        
        if (!Objects.equal(originalFault.getCost1(), fault.getCost1())) {
            json.addProperty("Costs1", fault.getCost1());
        }
        if (!Objects.equal(originalFault.getCost2(), fault.getCost2())) {
            json.addProperty("Costs2", fault.getCost2());
        }
        if (!Objects.equal(originalFault.getCost3(), fault.getCost3())) {
            json.addProperty("Costs3", fault.getCost3());
        }
        if (!Objects.equal(originalFault.getCost4(), fault.getCost4())) {
            json.addProperty("Costs4", fault.getCost4());
        }
        if (!Objects.equal(originalFault.getCost5(), fault.getCost5())) {
            json.addProperty("Costs5", fault.getCost5());
        }

        if (!Objects.equal(originalFault.getOpt1(), fault.getOpt1())) {
            json.addProperty("Opt1", fault.getOpt1());
        }
        if (!Objects.equal(originalFault.getOpt2(), fault.getOpt2())) {
            json.addProperty("Opt2", fault.getOpt2());
        }
        if (!Objects.equal(originalFault.getOpt3(), fault.getOpt3())) {
            json.addProperty("Opt3", fault.getOpt3());
        }
        if (!Objects.equal(originalFault.getOpt4(), fault.getOpt4())) {
            json.addProperty("Opt4", fault.getOpt4());
        }
        if (!Objects.equal(originalFault.getOpt5(), fault.getOpt5())) {
            json.addProperty("Opt5", fault.getOpt5());
        }
        if (!Objects.equal(originalFault.getOpt6(), fault.getOpt6())) {
            json.addProperty("Opt6", fault.getOpt6());
        }
        if (!Objects.equal(originalFault.getOpt7(), fault.getOpt7())) {
            json.addProperty("Opt7", fault.getOpt7());
        }
        if (!Objects.equal(originalFault.getOpt8(), fault.getOpt8())) {
            json.addProperty("Opt8", fault.getOpt8());
        }
        if (!Objects.equal(originalFault.getOpt9(), fault.getOpt9())) {
            json.addProperty("Opt9", fault.getOpt9());
        }
        if (!Objects.equal(originalFault.getPlanPositionX(), fault.getPlanPositionX())) {
            json.addProperty("PlanPositionX", fault.getPlanPositionX());
        }
        if (!Objects.equal(originalFault.getPlanPositionY(), fault.getPlanPositionY())) {
            json.addProperty("PlanPositionY", fault.getPlanPositionY());
        }
        if (!Objects.equal(originalFault.getPlanMmId(), fault.getPlanMmId())) {
            json.addProperty("PlanId", fault.getPlanMmId());
        }
        if (!Objects.equal(originalFault.getIsVisibleForCO(), fault.getIsVisibleForCO())) {
            json.addProperty("IsVisibleForCO", fault.getIsVisibleForCO());
        }
        if (!Objects.equal(originalFault.getIsVisibleForCT(), fault.getIsVisibleForCT())) {
            json.addProperty("IsVisibleForCT", fault.getIsVisibleForCT());
        }

        // OBJECTS
        if (!Objects.equal(originalFault.getStructureId(), fault.getStructureId())) {
            // Structure has no JsonNull branch, unlike the references below, so a changed
            // structure id requires getStructure() to return an entity whose server id can be
            // read.
            json.add("Structure", createObjectWithId(fault.getStructure().getMmId()));
        }
        // Each optional reference follows the same pattern: compare the local ids, then send the
        // related entity's server id as {"id": mmId}. If the link was removed, an explicit JSON
        // null is sent, so the removal is not lost as an absent key that would read as
        // "unchanged".
        if (!Objects.equal(originalFault.getCraftId(), fault.getCraftId())) {
            if (fault.getCraftId() != null) {
                json.add("Craft", createObjectWithId(fault.getCraft().getMmId()));
            } else { 
                // JsonNull.INSTANCE makes the output contain "Craft": null, which differs from
                // leaving the key out.
                json.add("Craft", JsonNull.INSTANCE);
            }
        }
        if (!Objects.equal(originalFault.getCompanyId(), fault.getCompanyId())) {
            if (fault.getCompanyId() != null) {
                json.add("Company", createObjectWithId(fault.getCompany().getMmId()));
            } else {
                json.add("Company", JsonNull.INSTANCE);
            }
        }
        if (!Objects.equal(originalFault.getOrderId(), fault.getOrderId())) {
            if (fault.getOrderId() != null) {
                json.add("Order", createObjectWithId(fault.getOrder().getMmId()));
            } else {
                json.add("Order", JsonNull.INSTANCE);
            }
        }
        if (!Objects.equal(originalFault.getContactCoId(), fault.getContactCoId())) {
            if (fault.getContactCoId() != null) {
                json.add("ContactCO", createObjectWithId(fault.getContactCO().getMmId()));
            } else {
                json.add("ContactCO", JsonNull.INSTANCE);
            }
        }
        if (!Objects.equal(originalFault.getContactCtId(), fault.getContactCtId())) {
            if (fault.getContactCtId() != null) {
                json.add("ContactCT", createObjectWithId(fault.getContactCT().getMmId()));
            } else {
                json.add("ContactCT", JsonNull.INSTANCE);
            }
        }
        if (!Objects.equal(originalFault.getContactScId(), fault.getContactScId())) {
            if (fault.getContactScId() != null) {
                json.add("ContactSC", createObjectWithId(fault.getContactSC().getMmId()));
            } else {
                json.add("ContactSC", JsonNull.INSTANCE);
            }
        }
        if (!Objects.equal(originalFault.getClassification1Id(), fault.getClassification1Id())) {
            if (fault.getClassification1Id() != null) {
                json.add("Class1", createObjectWithId(fault.getClassification1().getMmId()));
            } else {
                json.add("Class1", JsonNull.INSTANCE);
            }
        }
        if (!Objects.equal(originalFault.getClassification2Id(), fault.getClassification2Id())) {
            if (fault.getClassification2Id() != null) {
                json.add("Class2", createObjectWithId(fault.getClassification2().getMmId()));
            } else {
                json.add("Class2", JsonNull.INSTANCE);
            }
        }
        if (!Objects.equal(originalFault.getClassification3Id(), fault.getClassification3Id())) {
            if (fault.getClassification3Id() != null) {
                json.add("Class3", createObjectWithId(fault.getClassification3().getMmId()));
            } else {
                json.add("Class3", JsonNull.INSTANCE);
            }
        }
        if (!Objects.equal(originalFault.getClassification4Id(), fault.getClassification4Id())) {
            if (fault.getClassification4Id() != null) {
                json.add("Class4", createObjectWithId(fault.getClassification4().getMmId()));
            } else {
                json.add("Class4", JsonNull.INSTANCE);
            }
        }
        if (!Objects.equal(originalFault.getUserDefined1Id(), fault.getUserDefined1Id())) {
            if (fault.getUserDefined1Id() != null) {
                json.add("UserDefined1", createObjectWithId(fault.getUserDefined1().getMmId()));
            } else { 
                json.add("UserDefined1", JsonNull.INSTANCE);
            }
        }
        if (!Objects.equal(originalFault.getUserDefined2Id(), fault.getUserDefined2Id())) {
            if (fault.getUserDefined2Id() != null) {
                json.add("UserDefined2", createObjectWithId(fault.getUserDefined2().getMmId()));
            } else { 
                json.add("UserDefined2", JsonNull.INSTANCE);
            }
        }
        if (!Objects.equal(originalFault.getCostsCompanyId(), fault.getCostsCompanyId())) {
            if (fault.getCostsCompanyId() != null) {
                json.add("CostsCompany", createObjectWithId(fault.getCostsCompany().getMmId()));
            } else {
                json.add("CostsCompany", JsonNull.INSTANCE);
            }
        }
        if (!Objects.equal(originalFault.getCostsOrderId(), fault.getCostsOrderId())) {
            if (fault.getCostsOrderId() != null) {
                json.add("CostsOrder", createObjectWithId(fault.getCostsOrder().getMmId()));
            } else { 
                json.add("CostsOrder", JsonNull.INSTANCE);
            }
        }
        // The attribute is resolved by a query on its local id instead of a relation getter.
        // unique() returns the single match, and the attribute must exist because getMmId is
        // called on the result.
        if (!Objects.equal(originalFault.getAttributeId(), fault.getAttributeId())) {
            if (fault.getAttributeId() != null) {
                Attribute attribute = AppState
                        .getInstance()
                        .getDaoSession()
                        .getAttributeDao()
                        .queryBuilder()
                        .where(AttributeDao.Properties.Id.eq(fault.getAttributeId()))
                        .unique();
                // Only the attribute's server id is sent, wrapped in the same {"id": ...}
                // reference form as the other links.
                json.add("Attribute", createObjectWithId(attribute.getMmId()));
            } else {
                json.add("Attribute", JsonNull.INSTANCE);
            }
            
        }

        return json;
    }

    /**
     * Sends the changes of a fault that already has a server id. It returns SUCCESS with no body
     * when there is nothing to send, and CONFLICT carrying the server's version when the response
     * code is HttpStatus.CONFLICT. It returns FAILURE when status 0 or 3 has no snapshot, when the
     * reply is empty, or when processData rejects it, and SUCCESS with the reply otherwise.
     * Network errors and other unsuccessful responses reset the sync status and are thrown as
     * ApiException.
     */
    public static SyncResult<ApiFault> uploadUpdatedFault(Fault fault) throws ApiException {
        Logging.INSTANCE.debug(LOG, "Syncing updated fault: id={} mmid={}", fault.getId(), fault.getMmId());

        AppState appState = AppState.getInstance();
        IFaults servicesFaults = appState.getService(IFaults.class);
        
        // The snapshot is looked up by server id together with the project; unique() expects at
        // most one matching row.
        FaultOriginal originalFault = appState.getDaoSession().getFaultOriginalDao().queryBuilder()
                .where(FaultOriginalDao.Properties.MmId.eq(fault.getMmId()))
                .where(FaultOriginalDao.Properties.ProjectId.eq(fault.getProjectId()))
                .unique();
        
        // When no snapshot exists, the server's current copy is fetched, mapped into a throwaway
        // Fault and stored as the new FaultOriginal, so the diff is taken against the server's
        // state. If the response is unsuccessful, no exception is thrown and originalFault stays
        // null for the checks below.
        if (originalFault == null) {
            Logging.INSTANCE.warn(LOG, "Couldn't find FaultOriginal for Project ? and MMID ?. Trying to download from server. " + fault.getProjectId() + " " + fault.getMmId());
            
            try {
                Response<ApiFault> response = servicesFaults.getFault(fault.getMmId()).execute();                
                if (response.isSuccessful()) {
                    
                    ApiFault newFault = response.body();
                    Fault faultFromJson = new Fault();

                    // apply and save data to database
                    DataFaultController.mapData(appState.getDaoSession(), fault.getProjectId(), newFault, faultFromJson);
                    // The server id, creation time (converted from UTC to local time), creator
                    // account and project are set explicitly. The sync status and sync time are
                    // copied from the local fault.
                    faultFromJson.setMmId(newFault.id);
                    faultFromJson.setCreatedOn(DateUtil.convertUTCTimeToLocalTime(newFault.createdOn));
                    faultFromJson.setCreator(newFault.creator.account);
                    faultFromJson.setProjectId(fault.getProjectId());
                    faultFromJson.setSyncStatus(fault.getSyncStatus());
                    faultFromJson.setSyncOn(fault.getSyncOn());
                    
                    // Converting the mapped server state into a FaultOriginal and inserting it
                    // lets later syncs of this fault find the snapshot through the query above.
                    originalFault = DataFaultController.copyFaultToFaultOriginal(faultFromJson);

                    appState.getDaoSession().insert(originalFault);

                    // After the snapshot is stored, the local modification time is cleared and the
                    // fault is saved.
                    fault.setLocallyModifiedOn(null);
                    appState.getDaoSession().update(fault);
                }
            }
            catch (IOException e) {
                Logging.INSTANCE.error(LOG, "Getting original fault from server failed", e);

                // Resetting the status makes the fault eligible for another attempt before the
                // IOException is rethrown wrapped as a network ApiException.
                SyncUtil.resetSyncStatus(fault);
                throw ApiException.networkException(e);
            }
        }
        
        Project project = appState.getDaoSession().getProjectDao().load(fault.getProjectId());
        
        JsonObject json = getDifferences(originalFault, fault);

        // Sync statuses 0 and 3 send the ModifiedOn of the stored original, and status 4 sends the
        // fault's local modification time. Any other status adds no ModifiedOn at all. This branch
        // runs before the emptiness check, so for statuses 0, 3 and 4 the JSON is never empty and
        // an upload follows, unless statuses 0 and 3 have no original, which yields FAILURE.
        if (fault.getSyncStatus() == 0 || fault.getSyncStatus() == 3) {
            if (originalFault == null) {
                return SyncResult.FAILURE();
            }
            json = applyModifiedDate(originalFault.getModifiedOn(), json);
        } else if (fault.getSyncStatus() == 4) {
            json = applyModifiedDate(fault.getLocallyModifiedOn(), json);
        }

        // An empty object at this point means no field differs and no ModifiedOn was added.
        // SUCCESS without a body tells the caller there is no server reply to process.
        if (json.entrySet().isEmpty()) { 
            Logging.INSTANCE.info(LOG, "No changes found for fault Id={} MMID={}", fault.getId(), fault.getMmId());
            
            // no changes found in fault, so no sync necessary
            return SyncResult.SUCCESS();
        }
	    
        // A pin from ApiPinController is added under "Pin". Its presence also selects the request
        // variant that carries the project's access token.
        ApiBpCoordinates bpPin = ApiPinController.getBpPinForFault(appState, fault);
        if (bpPin != null){
            json = addBpPin(bpPin, json);
        }

        Logging.INSTANCE.debug(LOG, "Sending Fault update: {}", json.toString());
        
        // The fault's server id addresses the update. In the pin variant, the authorization value
        // is "Bearer " followed by the project's access token.
        Call<ApiFault> uploadFaultCall = (bpPin != null) ? servicesFaults.updateWithAuth(fault.getMmId(), "Bearer " + appState.getProjectAccessToken(fault.getProjectId()), json, true) : servicesFaults.update(fault.getMmId(), json, true);
        ApiFault apiFault = null;
		try {
			// mark fault as syncing and create and save new syncId
		    fault.setSyncStatus(2);
			// An existing sync id is reused, so repeated attempts for the same fault carry the
			// same id. A new UUID is created only when TextUtils.isEmpty reports it null or empty.
			if (TextUtils.isEmpty(fault.getSyncId())) {
				fault.setSyncId(UUID.randomUUID().toString());
			}			
			// Status 2 and the sync id are saved before the request, so the stored record already
			// reflects an upload in progress while the call runs.
			appState.getDaoSession().update(fault);
			
			// execute() is a blocking Retrofit call, so this method must not run on the Android
			// main thread.
			Response<ApiFault> response = uploadFaultCall.execute();
			
	        if (!response.isSuccessful()) {
	            // On a conflict, the sync status is not reset here; it stays at the 2 set above,
	            // and the server's version is handed back to the caller.
	            if (response.code() == HttpStatus.CONFLICT) {
	                
	                // Uses whichever body is present. If there is none, apiFault stays null and
	                // CONFLICT is returned with null.
	                ResponseBody errorBody = null;
	                if (response.body() != null) {
	                    errorBody = response.raw().body();
	                } else if (response.errorBody() != null) {
	                    errorBody = response.errorBody();
	                }
	                
	                String error = "";

	                Logging.INSTANCE.error(LOG, "Syncing of new fault is conflicted. body={}", error);
				
	                // set new ApiFault object to returned data from error body
	                Converter<ResponseBody, ApiFault> conv = appState.getRetrofit().responseBodyConverter(ApiFault.class, new Annotation[0]);
	                // Retrofit's converter parses the body into an ApiFault. A parse failure
	                // throws IOException, which the catch below turns into a status reset and a
	                // network ApiException.
	                apiFault  = (errorBody != null) ? conv.convert(errorBody) : null;
	                 
	                return SyncResult.CONFLICT(apiFault);
	            } else {
	                // unknown error. unlock fault in database to retry again
	                SyncUtil.resetSyncStatus(fault);

					// Any other unsuccessful code is logged with both bodies. errorBody().string()
					// reads the response stream and can itself throw IOException, which leads to
					// the network path below instead of requestException.
					Logging.INSTANCE.error(LOG, "Syncing of updated fault not successful. Code={}, Message={}", response.raw().code(), response.message());
					if (response.body() != null) {
						String body = response.body().toString();
						Logging.INSTANCE.error(LOG, "Body: {}", body);
					}
					if (response.errorBody() != null) {
						String errorBody = response.errorBody().string();
						Logging.INSTANCE.error(LOG, "ErrorBody: {}", errorBody);
					}

	                throw ApiException.requestException(response);
	            }
	        }
			
			// On success, the body is the server's updated fault. It can be null, and that case is
			// handled after the try block.
			apiFault = response.body();
		} catch (IOException e) {
			Logging.INSTANCE.error(LOG, "Fault upload failed", e);

			// unknown error. unlock fault in database to retry again
            SyncUtil.resetSyncStatus(fault);

            throw ApiException.networkException(e);
		}
        
		// A null reply yields FAILURE without resetting the sync status, which stays at 2.
		if (apiFault == null) {
			Logging.INSTANCE.warn(LOG, "Returned fault was null. This should not happen. Local fault id={}", fault.getId());
			
			return SyncResult.FAILURE();
		}
		
		// processData merges the server reply into the local fault. If it returns false, no event
		// is posted and FAILURE is returned.
		if (!DataFaultController.processData(AppState.getInstance(), fault.getProjectId(), apiFault, fault)) {
		    return SyncResult.FAILURE();
		}

        // Listeners are notified with the local fault id, and only after the reply has been
        // processed.
        appState.getEventBus().post(new FaultChangedEvent(880605700, fault.getId()));

		return SyncResult.SUCCESS(apiFault);
    }

    /**
     * Creates the fault on the server from the full local record instead of a diff. It uses the
     * same status-2, sync-id and reset handling as the update path. There is no conflict branch:
     * any unsuccessful code resets the status and throws requestException.
     */
    public static SyncResult<ApiFault> uploadNewFault(Fault fault) throws ApiException {
        Logging.INSTANCE.debug(LOG, "Syncing new fault: id={}", fault.getId());

        AppState appState = AppState.getInstance();
        // Passing an empty list leaves apiFault.activities null, so no activities are sent with
        // the new fault.
        ApiFault newFault = convert(fault, new ArrayList<>());
        // The pin goes into the payload object itself, not into a separate JSON key, and decides
        // which request variant is used below.
        newFault.pin = ApiPinController.getBpPinForFault(appState, fault);

        IFaults servicesFaults = appState.getService(IFaults.class);
        Call<ApiFault> uploadFaultCall = (newFault.pin != null) ? servicesFaults.newFaultAuth("Bearer " + appState.getProjectAccessToken(fault.getProjectId()), newFault, true) : servicesFaults.newFault(newFault, true);
        ApiFault apiFault;
        try {
            // mark fault as syncing and create and save new syncId
            fault.setSyncStatus(2);
            // The sync id is created only when it is empty, and the new value is logged so it can
            // be traced.
            if (TextUtils.isEmpty(fault.getSyncId())) {
                fault.setSyncId(UUID.randomUUID().toString());
                Logging.INSTANCE.info(LOG, "Creating new SyncId for Fault {}: {}", fault.getId(), fault.getSyncId());
            }
            // Status 2 and the sync id are saved before the blocking request.
            appState.getDaoSession().update(fault);

            Response<ApiFault> response = uploadFaultCall.execute();
            LOG.info("Creating new ApiFault = " + fault);

            // Every unsuccessful code is handled the same way: the status is reset so the fault
            // can be retried, then the error is thrown.
            if (!response.isSuccessful()) {
                // unknown error. unlock fault in database to retry again
                SyncUtil.resetSyncStatus(fault);

                Logging.INSTANCE.error(LOG, "Syncing of new fault not successful. Code={}, Message={}", response.raw().code(), response.message());
                throw ApiException.requestException(response);
            }

            apiFault = response.body();
        }
        catch (IOException e) {
            Logging.INSTANCE.error(LOG, "Fault upload failed", e);

            // unknown error. unlock fault in database to retry again
            SyncUtil.resetSyncStatus(fault);
            
            throw ApiException.networkException(e);
        }

        // Clearing the local modification time is best effort: a failed save is only logged. It
        // runs before the null check, so it happens even when the reply body is empty.
        try {
            fault.setLocallyModifiedOn(null);
            appState.getDaoSession().update(fault);
        } catch (Exception e) {
            Logging.INSTANCE.error(LOG, "Fault set locally modified failed", e);
        }

        // A null reply yields FAILURE after the modification time has already been cleared.
        if (apiFault == null) {
            Logging.INSTANCE.warn(LOG, "Returned fault was null. This should not happen. Local fault id={}", fault.getId());

            return SyncResult.FAILURE();
        }

        // The reply is merged into the local fault, and the change event is posted only if
        // processData succeeds.
        if (!DataFaultController.processData(AppState.getInstance(), fault.getProjectId(), apiFault, fault)) {
            return SyncResult.FAILURE();
        }

        appState.getEventBus().post(new FaultChangedEvent(880605700, fault.getId()));

        return SyncResult.SUCCESS(apiFault);
    }
    
    /**
     * Create new ApiFault object from Fault data.
     *  
     * @param fault Fault object holding data for ApiFault.
     * @param activities Activities of the fault.
     * @return New ApiFault.
     */
    public static ApiFault convert(Fault fault, List<Activity> activities ) {
        ApiFault apiFault = new ApiFault();

        // Activities are attached only for a non-null, non-empty list; otherwise the field stays
        // null. Converting has a side effect: any activity without a sync id gets a new UUID and
        // is saved through activity.update() before being converted.
        if (activities != null && activities.size() > 0) {
            apiFault.activities = new ArrayList<>();
        
            for(Activity activity : activities) {
                // create new required sync id for activities that have none yet
                if (TextUtils.isEmpty(activity.getSyncId())) {
                   activity.setSyncId(UUID.randomUUID().toString());
                   activity.update();
                }
               
               apiFault.activities.add(ApiActivityController.convert(activity));
            }
        }
        
        // The structure is required here, so getStructure() must return an entity.
        apiFault.id = fault.getMmId(); 
        apiFault.structure = new ApiStructure(fault.getStructure().getMmId());

        apiFault.desc1_1 = fault.getDesc11();
        apiFault.desc1_2 = fault.getDesc12();
        apiFault.desc1_3 = fault.getDesc13();
        apiFault.number1 = fault.getNumber1();

        apiFault.desc2_1 = fault.getDesc21();
        apiFault.desc2_2 = fault.getDesc22();
        apiFault.desc2_3 = fault.getDesc23();
        
        LOG.info("isAutoMobileCTEnabled = " + Injector.get().settingsRepository().isAutoMobileCTEnabled());
        // With auto mobile CT on, the Number2 value is sent as number2Prefix, and a stored prefix
        // takes precedence. Example: number2 "17" with no stored prefix gives number2Prefix "17";
        // with a stored prefix "A" it gives "A". In both cases number2 is null.
        if (Injector.get().settingsRepository().isAutoMobileCTEnabled()) {
            // move normal Nummer2 Value to Nummer 2 Prefix Wert
            if (fault.getNumber2Prefix() == null) { // in case no prefix was already saved to DB
                apiFault.number2Prefix = fault.getNumber2();
            } else {
                apiFault.number2Prefix = fault.getNumber2Prefix();
            }

            // reset normal Nummer2 Value
            apiFault.number2 = null;
        } else {
            // With the setting off, only number2 is sent and any stored prefix is ignored.
            apiFault.number2 = fault.getNumber2();
            apiFault.number2Prefix = null;
        }
        
        apiFault.text1 = fault.getText1();
        apiFault.text2 = fault.getText2();
        apiFault.text3 = fault.getText3();

        // Dates are copied as Date objects here, unlike getDifferences, which formats them itself;
        // their serialization is left to the request converter.
        apiFault.date1 = fault.getDate1();
        apiFault.date2 = fault.getDate2();
        apiFault.date3 = fault.getDate3();

        apiFault.costs1 = fault.getCost1();
        apiFault.costs2 = fault.getCost2();
        apiFault.costs3 = fault.getCost3();
        apiFault.costs4 = fault.getCost4();
        apiFault.costs5 = fault.getCost5();

        apiFault.opt1 = fault.getOpt1();
        apiFault.opt2 = fault.getOpt2();
        apiFault.opt3 = fault.getOpt3();
        apiFault.opt4 = fault.getOpt4();
        apiFault.opt5 = fault.getOpt5();
        apiFault.opt6 = fault.getOpt6();
        apiFault.opt7 = fault.getOpt7();
        apiFault.opt8 = fault.getOpt8();
        apiFault.opt9 = fault.getOpt9();

        apiFault.isVisibleForCO = fault.getIsVisibleForCO();
        apiFault.isVisibleForCT = fault.getIsVisibleForCT();

        apiFault.planId = fault.getPlanMmId();
        apiFault.planPositionX = fault.getPlanPositionX();
        apiFault.planPositionY = fault.getPlanPositionY();

        // Each reference is set only when the related entity is present; otherwise the field stays
        // null. These use relation getters, not the id fields that getDifferences compares.
        if (fault.getCompany() != null) 
            apiFault.company = new ApiCompany(fault.getCompany().getMmId());
        if (fault.getCraft() != null)
            apiFault.craft = new ApiCraft(fault.getCraft().getMmId());
        if (fault.getOrder() != null) 
            apiFault.order = new ApiOrder(fault.getOrder().getMmId());
        if (fault.getContactCO() != null) 
            apiFault.contactCO = new ApiContact(fault.getContactCO().getMmId());
        if (fault.getContactCT() != null) 
            apiFault.contactCT = new ApiContact(fault.getContactCT().getMmId());
        if (fault.getContactSC() != null) 
            apiFault.contactSC = new ApiContact(fault.getContactSC().getMmId());
        if (fault.getClassification1() != null) 
            apiFault.class1 = new ApiClassification(fault.getClassification1().getMmId());
        if (fault.getClassification2() != null) 
            apiFault.class2 = new ApiClassification(fault.getClassification2().getMmId());
        if (fault.getClassification3() != null) 
            apiFault.class3 = new ApiClassification(fault.getClassification3().getMmId());
        if (fault.getClassification4() != null) 
            apiFault.class4 = new ApiClassification(fault.getClassification4().getMmId());
        if (fault.getUserDefined1() != null) 
            apiFault.userDefined1 = new ApiUserDefined(fault.getUserDefined1().getMmId());
        if (fault.getUserDefined2() != null) 
            apiFault.userDefined2 = new ApiUserDefined(fault.getUserDefined2().getMmId());
        if (fault.getCostsCompany() != null) 
            apiFault.costsCompany = new ApiCompany(fault.getCostsCompany().getMmId());
        if (fault.getCostsOrder() != null) 
            apiFault.costsOrder = new ApiOrder(fault.getCostsOrder().getMmId());
        // The creation time is converted from local time to UTC, the reverse of the UTC-to-local
        // conversion applied when a server copy is downloaded.
        if (fault.getCreatedOn() != null)
            apiFault.createdOn = DateUtil.convertLocalTimeToUTCTime(fault.getCreatedOn());
        if (fault.getAttributeId() != null) {
            // Same attribute lookup as in getDifferences; the attribute must exist because its
            // server id is read.
            Attribute attribute = AppState
                    .getInstance()
                    .getDaoSession()
                    .getAttributeDao()
                    .queryBuilder()
                    .where(AttributeDao.Properties.Id.eq(fault.getAttributeId()))
                    .unique();
            
            apiFault.attribute = new ApiAttribute(attribute.getMmId()); 
        }

        apiFault.syncId = fault.getSyncId();

        return apiFault;
    }

    /**
     * Adds the pin to the given object and returns that same instance.
     */
    private static JsonObject addBpPin(ApiBpCoordinates apiBpCoordinates, JsonObject json){
        json.add("Pin", bpToJson(apiBpCoordinates));
        return json;
    }

    /**
     * Serializes a pin along with all its locations. The locations list must be non-null for the
     * loop; an empty list produces "locations": [].
     */
    public static JsonObject bpToJson(ApiBpCoordinates apiBpCoordinates){
        JsonObject json = new JsonObject();
        json.addProperty("id", apiBpCoordinates.id);
        json.addProperty("name", apiBpCoordinates.name);
        json.addProperty("externalId", apiBpCoordinates.externalId);
        json.addProperty("externalType", apiBpCoordinates.externalType);
        json.addProperty("module", apiBpCoordinates.module);
        json.addProperty("fileId", apiBpCoordinates.fileId);
        JsonArray locations = new JsonArray();
        for (ApiBpCoordinatesLocation loc : apiBpCoordinates.locations){
            locations.add(bpToJson(loc));
        }
        json.add("locations", locations);

        return json;
    }

    /**
     * Serializes one pin location as its type, model id and x/y coordinates.
     */
    public static JsonObject bpToJson(ApiBpCoordinatesLocation apiBpCoordinatesLocation){
        JsonObject json = new JsonObject();
        json.addProperty("type", apiBpCoordinatesLocation.type);
        json.addProperty("modelId", apiBpCoordinatesLocation.modelId);
        json.addProperty("x", apiBpCoordinatesLocation.x);
        json.addProperty("y", apiBpCoordinatesLocation.y);

        return json;
    }

    /**
     * Writes the date as an ISO string under "ModifiedOn" and returns the same instance.
     * addProperty replaces any ModifiedOn key that is already there.
     */
    public static JsonObject applyModifiedDate(Date modifiedOn, JsonObject json) {
        json.addProperty("ModifiedOn", DateUtil.formatDateToISO(modifiedOn));

        return json;
    }
}
