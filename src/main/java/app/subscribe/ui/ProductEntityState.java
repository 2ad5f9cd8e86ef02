/*
 * Product state variant wrapping one ProductEntity, fixed at construction and exposed as a public
 * field.
 */
package app.subscribe.ui;

import com.base.subscribe.bean.ProductEntity;

public final class ProductEntityState extends ProductStateBase {
    public final ProductEntity productEntity;

    public ProductEntityState(ProductEntity productEntity) {
        this.productEntity = productEntity;
    }
}
