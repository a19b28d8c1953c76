/*
 * Carries the binding type and target read from a binding annotation; Lombok adds a builder and
 * both constructors, and the fields stay null unless set.
 */
package cn.velnonia.common.data.mate.fieldbind;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

@Builder
@AllArgsConstructor
@NoArgsConstructor
public class FieldBindAnnotationData {

  private String type;
  private String target;

  public String getType() {
    return type;
  }

  public String getTarget() {
    return target;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setTarget(String target) {
    this.target = target;
  }
}
