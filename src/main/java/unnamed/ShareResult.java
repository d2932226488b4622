/*
 * Share outcome that carries only BaseResult's fields and adds nothing of its own.
 */
package unnamed;

public class ShareResult extends BaseResult {
}
