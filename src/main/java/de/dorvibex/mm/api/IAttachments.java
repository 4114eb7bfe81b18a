/*
 * Retrofit endpoints for attachment metadata, downloads and multipart uploads. A structure lists
 * the metadata of its attachments. The four download calls all use the same attachments path and
 * differ only in size query parameters and the Accept header they send. Uploads post a file plus
 * text parts under an activity or a fault.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiStructureAttachmentMetadata;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface  IAttachments {
    /**
     * The filters are boxed Booleans. Retrofit drops a null query value, so passing null omits
     * that filter instead of sending false.
     */
    @GET("structures/{id}/attachments")
    Call<List<ApiStructureAttachmentMetadata>> listStructure(@Path("id") long structureId, @Query("isActive") Boolean onlyActive, @Query("isEnabledOnMobile") Boolean onlyEnabledOnMobile, @Query("isLocalizable") Boolean onlyLocalizable);

    /**
     * Streaming leaves the body unbuffered, so a large file need not fit in memory. The caller
     * must read and close the ResponseBody.
     */
    @Streaming
    @GET("attachments/{id}")
    Call<ResponseBody> download(
            @Path("id") long attachmentId,
            @Query("height") int height,
            @Query("width") int width);

    /**
     * Uses the same path without the height and width parameters.
     */
    @Streaming
    @GET("attachments/{id}")
    Call<ResponseBody> download(
            @Path("id") long attachmentId);

    /**
     * Asks for JPEG through the Accept header, and sends the requested height and width as query
     * values.
     */
    @Streaming
    @GET("attachments/{id}")
    @Headers( "Accept: image/jpeg" )
    Call<ResponseBody> downloadThumbnail(
            @Path("id") long attachmentId,
            @Query("height") int height,
            @Query("width") int width);

    /**
     * Requests the attachment as a ZIP through the Accept header.
     */
    @Streaming
    @GET("attachments/{id}")
    @Headers( "Accept: application/zip" )
    Call<ResponseBody> downloadZip(
            @Path("id") long attachmentId);

    /**
     * The file part carries its own form name and file name inside MultipartBody.Part. Each
     * remaining part is sent under the fixed name shown, and forceNoThumbnail goes in the query
     * string rather than the multipart body.
     */
    @POST("activities/{id}/attachments")
    @Multipart
    Call<ResponseBody> uploadForActivity(
            @Path("id") long activityId,
            @Part MultipartBody.Part file,
            @Part("file_comment") RequestBody fileComment,
            @Part("file_description") RequestBody fileDescription,
            @Part("file_date") RequestBody fileDate,
            @Part("file_uid") RequestBody fileUid,
            @Part("file_visiblefor") RequestBody fileVisFor,
            @Part("file_editablefor") RequestBody fileEdiFor,
            @Part("file_document_type_id") RequestBody fileDocumentTypeId,
            @Query("forceNoThumbnail") boolean forceNoThumbnail);

    /**
     * Uses the same form as the activity upload, with an extra file_type part.
     */
    @POST("faults/{id}/attachments")
    @Multipart
    Call<ResponseBody> uploadForFault(
            @Path("id") long faultId,
            @Part MultipartBody.Part file,
            @Part("file_comment") RequestBody fileComment,
            @Part("file_description") RequestBody fileDescription,
            @Part("file_date") RequestBody fileDate,
            @Part("file_uid") RequestBody fileUid,
            @Part("file_visiblefor") RequestBody fileVisFor,
            @Part("file_editablefor") RequestBody fileEdiFor,
            @Part("file_type") RequestBody fileType,
            @Part("file_document_type_id") RequestBody fileDocumentTypeId,
            @Query("forceNoThumbnail") boolean forceNoThumbnail);
}
