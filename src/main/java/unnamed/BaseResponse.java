/*
 * A BaseResult subtype that adds no fields of its own.
 */
package unnamed;

public class BaseResponse extends BaseResult {
}
