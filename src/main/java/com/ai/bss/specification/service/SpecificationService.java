/*
 * Declares the operations to save, delete, look up by id and list Specification objects.
 */
package com.ai.bss.specification.service;

import com.ai.bss.specification.model.Specification;

import java.util.List;

public interface SpecificationService {
	public void saveSpecification(Specification specification);
	
	public void deleteSpecification(Specification specification);

	public Specification acquireSpecification(Long specId);
	
	public List<Specification> findAllSpecifications();
}
