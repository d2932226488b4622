/*
 * A single-method callback that receives any BaseResult subtype, so receivers check its actual
 * type.
 */
package unnamed;

/**
 * The caller's side of a social call: gets its answer (AuthResponse, UserInfo or ShareResult).
 */
public interface ResultCallback {
    void onResult(BaseResult result);
}
